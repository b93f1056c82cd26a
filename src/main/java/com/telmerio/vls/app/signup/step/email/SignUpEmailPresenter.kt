/*
 * Checks a sign-up email in two stages and returns the outcome as a Completable for the stepper. A
 * malformed address makes the view show its invalid-mail dialog and fails at once with a
 * validation StepException. A well-formed address is passed to the view and then looked up through
 * the getUser use case, with results observed on the main scheduler. The lookup emits true to
 * continue (an unverified account or a user-not-found error) or false to stop (a verified account
 * or any other error), then completes, and toCompletable converts that. Each lookup's subscription
 * goes into jobHandle, and the view's loading state brackets it.
 */
package com.telmerio.vls.app.signup.step.email

import accountlookup.EmailLookup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitApiException
import com.telmerio.vls.app.signup.SignUpUseCases
import com.telmerio.vls.widget.stepper.StepException
import app.signup.SignUpEmailPresenterContract
import app.signup.SignUpEmailView
import app.extensions.addTo
import app.extensions.toCompletable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.session.SchedulerSet
import validation.TextFormatter
import javax.inject.Inject
import timber.log.Timber

class SignUpEmailPresenter @Inject constructor(
    val view: SignUpEmailView,
    val useCases: SignUpUseCases,
    private val schedulers: SchedulerSet
) : SignUpEmailPresenterContract, LifecycleEventObserver {

    override val jobHandle: CompositeDisposable = CompositeDisposable()

    fun validateEmail(email: String): Completable {
        return if (!TextFormatter.isValidEmail(email)) {
            view.showLoading()
            Completable.error(
                StepException.Validation()
            )
        } else {
            // Observable.create is lazy, so the lookup starts only when the returned Completable
            // is subscribed, and each subscription starts a new lookup.
            Observable.create<Boolean> { emitter ->
                checkUserExists(email, emitter)
            }.toCompletable()
        }
    }

    // region Lifecycle

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    override fun onStart() {

    }

    override fun onStop() {
        super.onStop()
    }

    // endregion

    private fun checkUserExists(email: String, emitter: ObservableEmitter<Boolean>) {
        // Runs before the lookup, so the view receives the address whatever the lookup's result.
        view.showEmail(email)
        useCases.getUser.execute(EmailLookup.Input(email))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                onCheckStarted(it)
            }
            .doFinally {
                onCheckFinished()
            }
            .subscribe({ result ->
                when (result.isEmailVerified) {
                    true -> {
                        view.clearEmailField()
                        emitter.onNext(false)
                    }
                    false -> emitter.onNext(true)
                }
                emitter.onComplete()
            }, { e ->
                when {
                    // A not-found API error means no account uses this address yet, so it counts
                    // as leave to continue rather than as a failure.
                    e is RetrofitApiException && e.errorResponse().isUserNotFound -> {
                        Timber.tag("SignUpActivity")
                            .i("The user does not exist yet, continuing sign-up")
                        emitter.onNext(true)
                    }
                    else -> {
                        Timber.tag("SignUpActivity")
                            .d(e, "An error occurred while checking identity existence")
                        view.showError(e)
                        // Emits false rather than signalling an error; the view has already shown
                        // the error, and toCompletable decides how false ends the step.
                        emitter.onNext(false)
                    }
                }
                emitter.onComplete()
            }).addTo(jobHandle)
    }

    /**
     * The disposable itself is not kept here; addTo puts the subscription into jobHandle.
     */
    private fun onCheckStarted(job: Disposable) {
        view.showNextStep()
    }

    private fun onCheckFinished() {
        view.hideLoading()
    }
}
