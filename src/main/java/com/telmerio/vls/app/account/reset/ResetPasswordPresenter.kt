package com.telmerio.vls.app.account.reset

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import auth.LoginUseCase
import auth.PasswordResetUseCase
import com.telmerio.vls.widget.stepper.StepException
import extensions.toCompletable
import app.session.SchedulerSet
import validation.InputValidator
import javax.inject.Inject

/**
 * The view is shown a dialog or popup for every failure. Input that fails validation never reaches
 * a use case.
 */
class ResetPasswordPresenter @Inject constructor(
    val view: ResetPasswordView,
    val useCases: ResetPasswordUseCases,
    private val schedulers: SchedulerSet
) : ResetPasswordPresenterContract, LifecycleEventObserver {
    override val jobHandle = go.a_2()

    override fun onStart() {}

    /**
     * Only ON_START and ON_STOP are forwarded. All other lifecycle events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    override fun updatePassword(email: String, password: String): fo.b_2 {
        // A bad password returns a StepException.Validation failure, and the update is never
        // called.
        if (!InputValidator.isValidPassword(password)) {
            view.showPasswordInvalid()
            return fo.b_2.p(StepException.Validation())
        }
        // toCompletable gives both step validators the same fo.b_2 return type.
        return useCases.updateUser.execute(LoginUseCase.LoginInput(email = email, password = password))
            .e0(schedulers.mainScheduler)
            .D {
                view.showPasswordLoading()
            }
            .v {
                view.hidePasswordLoading()
            }.A { e ->
                view.showErrorPopup(e)
            }.toCompletable()
    }

    override fun requestPasswordReset(email: String): fo.b_2 {
        // A bad email returns a StepException.Validation failure without calling the reset use
        // case.
        if (!InputValidator.isValidEmail(email)) {
            view.showEmailInvalid()
            return fo.b_2.p(StepException.Validation())
        }
        return useCases.resetPassword.execute(PasswordResetUseCase.EmailInput(email))
            .q(schedulers.mainScheduler)
            .o {
                view.showEmailLoading()
            }
            .j {
                view.hideEmailLoading()
            }
            .m { e ->
                view.showErrorPopup(e)
            }
    }
}
