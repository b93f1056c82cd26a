/*
 * Checks whether a valid e-mail has been verified and, if so, tells the view to show the done
 * step, showing loading while the lookup runs. Subscriptions collect in jobHandle. Lifecycle start
 * and stop events are forwarded to the host's onStart and onStop, and all other events are
 * ignored.
 */
package com.telmerio.vls.app.signup

import accountlookup.EmailLookup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import javax.inject.Inject
import app.session.SchedulerSet
import validation.TextFormatter
import timber.log.Timber

class SignUpPresenter @Inject constructor(
        val view: SignUpView,
        val useCases: SignUpUseCases,
        private val schedulers: SchedulerSet
) : SignUpLifecycleObserver, LifecycleEventObserver {

    /**
     * Collects the subscriptions that verifyEmail creates.
     */
    override val jobHandle: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    // Moves to the done step once the user's e-mail is verified
    fun verifyEmail(email: String?) {
        // A null or badly formed e-mail returns without a lookup and without a loading indicator.
        if (email != null && TextFormatter.isValidEmail(email)) {
            useCases.getUser.execute(EmailLookup.Input(email))
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showLoading() }
                .doOnTerminate { view.hideLoading() }
                .subscribe(
                    {
                        // An unverified account leaves the current step as it is; errors are only
                        // logged.
                        if (it.isEmailVerified) {
                            view.showSignUpDone()
                        }
                    }, {
                        Timber.tag("SignUpActivity").d(it, "Unable to check if the user's email is verified")
                    }).addTo(jobHandle)
        }
    }

    // Forwards lifecycle start and stop events to the view host callbacks
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    override fun onStart() {}
}
