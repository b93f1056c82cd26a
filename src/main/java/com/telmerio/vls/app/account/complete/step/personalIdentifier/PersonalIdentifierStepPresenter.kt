/*
 * Validates the personal identifier step. Each read of nextStep captures the typed identifier and
 * checks it with PersonalIdentifierUseCase. It keeps the identifier in AccountUserChoices only if
 * the check completes, and reports loading and errors back to the view.
 */
package com.telmerio.vls.app.account.complete.step.personalIdentifier

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.account.personalidentifier.PersonalIdentifierStep
import app.account.personalidentifier.PersonalIdentifierStepView
import app.accounts.PersonalIdentifierUseCase
import app.config2.AppConfig
import app.session.SchedulerSet
import com.telmerio.vls.app.account.complete.AccountUserChoices
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PersonalIdentifierStepPresenter @Inject constructor(
    val view: PersonalIdentifierStepView,
    private val userChoices: AccountUserChoices,
    private val checkIdentifier: PersonalIdentifierUseCase,
    private val behavior: AppConfig,
    private val schedulers: SchedulerSet
) : PersonalIdentifierStep, LifecycleEventObserver {

    override val jobHandle = CompositeDisposable()

    /**
     * Checks the typed identifier against the contract's document type; a valid one is kept for
     * the phone number step, which sends it with the account.
     */
    override val nextStep: Completable
        get() {
            // Read once here, so the value checked and the value stored are the same string even
            // if the field changes meanwhile.
            val identifier = view.personalIdentifier
            val input = PersonalIdentifierUseCase.Input(behavior.contract.settings.personalIdentifierType, identifier)
            // doFinally hides the loader on completion, error or disposal. doOnError shows the
            // error but still passes it on, so subscribers get the failure.
            return checkIdentifier.execute(input)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .doOnComplete { userChoices.personalIdentifier = identifier }
                .doOnError(view::showError)
        }

    /**
     * Only ON_STOP is forwarded; onStart is empty, so nothing is loaded up front.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> { }
        }
    }

    override fun onStart() {
    }
}
