/*
 * Checks reset-screen input locally, then runs the matching auth use case and reports its progress
 * through ResetPasswordView. Each method returns a Completable that the activity uses as step
 * validation, and the view callbacks fire as side effects of subscribing to it. Lifecycle events
 * reach onStart and onStop through onStateChanged.
 */
package com.telmerio.vls.app.account.reset

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import auth.LoginUseCase
import auth.PasswordResetUseCase
import com.telmerio.vls.widget.stepper.StepException
import app.extensions.toCompletable
import app.session.SchedulerSet
import validation.TextFormatter
import javax.inject.Inject

class ResetPasswordPresenter @Inject constructor(
    val view: ResetPasswordView,
    val useCases: ResetPasswordUseCases,
    private val schedulers: SchedulerSet
) : ResetPasswordPresenterContract, LifecycleEventObserver {
    override val jobHandle = io.reactivex.disposables.CompositeDisposable()

    override fun onStart() {}

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    override fun updatePassword(email: String, password: String): io.reactivex.Completable {
        // The invalid dialog appears when this method is called rather than on subscription, and
        // the use case is skipped.
        if (!TextFormatter.isValidPassword(password)) {
            view.showPasswordInvalid()
            return io.reactivex.Completable.error(StepException.Validation())
        }
        // toCompletable gives both step validators the same io.reactivex.Completable return type.
        return useCases.updateUser.execute(LoginUseCase.Input(email = email, password = password))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                // Loading shows on subscribe, and doFinally hides it after completion, error or
                // disposal; errors pass observeOn to the main scheduler before the popup.
                view.showPasswordLoading()
            }
            .doFinally {
                view.hidePasswordLoading()
            }.doOnError { e ->
                view.showErrorPopup(e)
            }.toCompletable()
    }

    override fun requestPasswordReset(email: String): io.reactivex.Completable {
        // The email check works the same way: on failure the dialog shows at once and the reset
        // use case is skipped.
        if (!TextFormatter.isValidEmail(email)) {
            view.showEmailInvalid()
            return io.reactivex.Completable.error(StepException.Validation())
        }
        // Here execute already yields the Completable, so no toCompletable call follows.
        return useCases.resetPassword.execute(PasswordResetUseCase.Input(email))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.showEmailLoading()
            }
            .doFinally {
                view.hideEmailLoading()
            }
            .doOnError { e ->
                view.showErrorPopup(e)
            }
    }
}
