/*
 * Checks the sign-up password and, if it passes, runs the create-user use case with the entered
 * credentials, reporting progress and errors to the view. The fragment calls createUser from its
 * validate step and subscribes to the returned Completable. Lifecycle events reach onStart and
 * onStop through onStateChanged.
 */
package com.telmerio.vls.app.signup.step.password

import app.account2.AccountCredentials
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.vls.app.signup.SignUpUseCases
import com.telmerio.vls.widget.stepper.StepException
import contract.SignUpPasswordPresenterContract
import contract.SignUpPasswordView
import app.extensions.toCompletable
import javax.inject.Inject
import app.session.SchedulerSet
import app.userlookup.UserLookup
import validation.TextFormatter

class SignUpPasswordPresenter @Inject constructor(
    val view: SignUpPasswordView,
    val useCases: SignUpUseCases,
    private val schedulers: SchedulerSet
) : SignUpPasswordPresenterContract, LifecycleEventObserver {

    /**
     * Backs jobHandle; createUser adds nothing to it, because the caller subscribes to and owns
     * that Completable.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    override val jobHandle: io.reactivex.disposables.CompositeDisposable
        get() = disposables

    override fun onStart() {
    }

    override fun onStop() {
        super<SignUpPasswordPresenterContract>.onStop()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    /**
     * Example: with a password that fails TextFormatter.isValidPassword, the use case is never
     * called. The error dialog appears at call time rather than at subscription, and the returned
     * Completable fails with StepException.Validation.
     */
    fun createUser(email: String, password: String, source: String?) =
        when {
            TextFormatter.isValidPassword(password) -> {
                // The third credential field is left null; source carries the target class passed
                // by the fragment.
                val credentials = AccountCredentials(email, password, null, source)
                val lookupInput = UserLookup.UserLookupInput(credentials)
                // observeOn moves result and error callbacks to the main scheduler. Progress shows
                // on subscription, and doFinally hides it after success, error or disposal.
                useCases.createUser
                    .execute(lookupInput)
                    .observeOn(schedulers.mainScheduler)
                    .doOnSubscribe { view.showProgress() }
                    .doFinally { view.hideProgress() }
                    .doOnError { view.showCreateAccountError(it) }
                    .toCompletable()
            }
            else -> {
                view.showInvalidPasswordError()
                io.reactivex.Completable.error(StepException.Validation())
            }
        }
}
