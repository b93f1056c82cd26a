/*
 * Checks the email format, then runs the delete use case. Loading is shown on the email input for
 * as long as the request runs. The result is returned as a Completable for the activity's
 * validation step.
 */
package com.telmerio.vls.app.account.delete

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.vls.widget.stepper.StepException
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import app.session.SchedulerSet
import usecase.DeleteAccountUseCase
import validation.TextFormatter
import javax.inject.Inject

class DeleteAccountPresenter @Inject constructor(
    val view: DeleteAccountView,
    val useCases: DeleteAccountUseCases,
    private val schedulers: SchedulerSet
) : DeleteAccountPresenterContract, LifecycleEventObserver {

    override val jobHandle = CompositeDisposable()

    override fun deleteAccount(email: String): Completable {
        // A malformed email shows the error and fails with Validation without calling the use
        // case.
        if (!TextFormatter.isValidEmail(email)) {
            view.showInvalidEmailError()
            return Completable.error(StepException.Validation())
        }

        val deleteAccountInput = DeleteAccountUseCase.Params(email = email)

        // Loading starts on subscribe and stops in doFinally after completion, error or disposal;
        // errors pass through to the stepper.
        return useCases.deleteAccount
            .execute(deleteAccountInput)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.startEmailInput()
            }
            .doFinally {
                view.finishEmailInput()
            }
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> { }
        }
    }

    /**
     * No work is needed at start.
     */
    override fun onStart() {
    }
}
