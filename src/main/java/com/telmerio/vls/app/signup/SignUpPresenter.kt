package com.telmerio.vls.app.signup

import accountlookup.EmailLookup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import extensions.addTo
import javax.inject.Inject
import app.session.SchedulerSet
import text.TextFormatter
import timber.log.Timber

class SignUpPresenter @Inject constructor(
        val view: SignUpView,
        val useCases: SignUpUseCases,
        private val schedulers: SchedulerSet
) : SignUpLifecycleObserver, LifecycleEventObserver {

    override val jobHandle: go.a_2 = go.a_2()

    // Moves to the done step once the user's e-mail is verified
    fun verifyEmail(email: String?) {
        // Null or malformed emails skip the lookup silently, with no loading shown and no error.
        if (email != null && TextFormatter.isEmail(email)) {
            useCases.getUser.execute(EmailLookup.EmailLookupInput(email))
                .e0(schedulers.mainScheduler)
                .D { view.showLoading() }
                .E { view.hideLoading() }
                .t0(
                    {
                        // An unverified user stays on the current step.
                        if (it.isEmailVerified) {
                            view.showSignUpDone()
                        }
                    }, {
                        // Lookup failures are only logged, and the user sees no change.
                        Timber.tag("SignUpActivity").d(it, "Unable to check if the user's email is verified")
                    }).addTo(jobHandle)
        }
    }

    // Forwards lifecycle start and stop events to the view host callbacks
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // All other lifecycle events are ignored.
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    override fun onStart() {}
}
