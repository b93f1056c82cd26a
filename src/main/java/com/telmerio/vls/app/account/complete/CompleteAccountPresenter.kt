/*
 * Drives the complete-account stepper. start loads the signed-in account and hands it to the view.
 * The setters record each step's answers in the activity-scoped AccountUserChoices, which later
 * steps read. The presenter observes the activity lifecycle, but only ON_START and ON_STOP are
 * forwarded.
 */
package com.telmerio.vls.app.account.complete

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.account.usecase.GetAccount
import app.extensions.addTo
import app.session.SchedulerSet
import app.session.SessionStore
import app.session.ViewHost
import io.reactivex.disposables.CompositeDisposable
import payment.Account2
import java.util.Date
import java.util.UUID
import javax.inject.Inject

/**
 * Loads the account into the stepper and keeps the civility, name and birthday steps' choices.
 */
class CompleteAccountPresenter @Inject constructor(
    private val view: LocationMapper,
    private val userChoices: AccountUserChoices,
    private val getAccount: GetAccount,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : ViewHost, LifecycleEventObserver {

    override val jobHandle = CompositeDisposable()

    fun start() {
        // The cast throws if deviceId is not a UUID. Results are delivered on the main scheduler
        // before they touch the view.
        getAccount.execute(GetAccount.Input(accountId = accountManager.deviceId as UUID))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .subscribe(
                {
                    view.hideLoading()
                    // Stored before binding, so the account is already in the shared choices when
                    // the view reacts to it.
                    userChoices.account = it
                    view.bindAccount(it)
                },
                { view.showError(it) }
            )
            .addTo(jobHandle)
    }

    /** [choice] is the zero-based choice-box index; the domain code is one higher. */
    fun setCivility(choice: Int) {
        // For example, choice 0 gives fromCode(1) and choice 2 gives fromCode(3).
        userChoices.sex = Account2.DomainSex.fromCode(choice + 1)
    }

    fun setFirstName(firstName: String) {
        userChoices.firstName = firstName
    }

    fun setLastName(lastName: String) {
        userChoices.lastName = lastName
    }

    fun setBirthday(birthday: Date) {
        userChoices.birthDate = birthday
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> { }
        }
    }

    /**
     * Empty, so ON_START has no effect here; loading starts only when start is called.
     */
    override fun onStart() {
    }
}
