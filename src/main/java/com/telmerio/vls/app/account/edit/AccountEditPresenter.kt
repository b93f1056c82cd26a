/*
 * Loads the account for the edit screen and sends phone and address changes, reporting each
 * outcome to the view. fetchAccount stores the fetched account and routes it to the form or the
 * completion flow; updateAccount validates the phone, patches the account and stores the result.
 * The stored account is the shared state that notifyAccountChanged re-sends to leave edit mode.
 */
package com.telmerio.vls.app.account.edit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal.PhoneCode
import app.extensions.addTo
import payment.Account2
import payment.AccountPatch
import payment.Address2
import app.session.SchedulerSet
import app.session.SessionStore
import app.account.usecase.GetAccount
import app.account.usecase.UpdateAccount
import app.util.FormatUtils
import validation.TextFormatter
import java.util.UUID
import javax.inject.Inject

class AccountEditPresenter @Inject constructor(
    val view: AccountEditView,
    val useCases: AccountUseCases,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : AccountEditPresenterContract, LifecycleEventObserver {
    /**
     * Last account received; null until fetchAccount succeeds, and updateAccount and
     * notifyAccountChanged do nothing while it is null.
     */
    private var account: Account2? = null
    /**
     * Every subscription made here is added to this set.
     */
    override val jobHandle: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    override fun updateAccount(phone: String, phoneCode: PhoneCode, address: Address2) {
        val account = this.account ?: return

        // The phone check happens before any network call; on failure only the validation dialog
        // is shown.
        if (!TextFormatter.isValidPhoneNumber(phone, phoneCode)) {
            view.showValidationError()
            return
        }

        // Sends only the phone, formatted with the code's country, and the address; results are
        // observed on the main scheduler, loading shows on subscribe and is hidden in doFinally
        // after success or error.
        useCases.patchAccount.execute(
            UpdateAccount.Input(
                accountId = account.id,
                patchAccount = AccountPatch(
                    phoneNumber = FormatUtils.DateAndPhoneFormat.formatPhoneNumber(phone, phoneCode.country),
                    address = address
                )
            )
        )
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideProgress() }
            .subscribe(
                {
                    // Replacing the stored account makes later reloads show the saved values.
                    this.account = it
                    view.onAccountUpdated(it)
                },
                { view.showErrorPopup(it) }
            )
            .addTo(jobHandle)
    }

    override fun notifyAccountChanged() {
        val account = this.account ?: return
        view.onAccountReloaded(account)
    }

    fun fetchAccount() {
        // The session's deviceId is used as the account id and cast to UUID.
        useCases.getAccount.execute(
            GetAccount.Input(
                accountId = accountManager.deviceId as UUID
            )
        )
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.showLoadingBar()
            }
            .subscribe(
                {
                    this.account = it
                    // A completed account fills the form, otherwise the view starts the completion
                    // flow; both paths hide the loading bar in the activity, and errors are shown
                    // on the bar.
                    if (it.isCompleted) {
                        view.showAccount(it)
                    } else {
                        view.showLoading2()
                    }

                },
                { view.showLoadingBarError(it) }
            )
            .addTo(jobHandle)
    }

    /**
     * Only ON_STOP is acted on, by forwarding to onStop.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                onStop()
            }
            else -> {
                // Ignore this lifecycle event
            }
        }
    }

    /**
     * Each start, including a RESULT_OK return in the activity, reloads the account.
     */
    override fun onStart() {
        fetchAccount()
    }

}
