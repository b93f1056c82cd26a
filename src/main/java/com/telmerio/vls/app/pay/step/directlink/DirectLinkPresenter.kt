package com.telmerio.vls.app.pay.step.directlink

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.config2.AppConfig
import app.extensions.addTo
import app.session.SchedulerSet
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.CompletableSubject
import valdetec.DirectLinkActions
import valdetec.DirectLinkView
import valdetec.RegisterCbProvider
import javax.inject.Inject

/**
 * Ends the card registration started by the checkout step: the 3-D Secure page that the bank
 * sends with the registration is shown, and once it redirects back the registration is
 * confirmed. Without such a page it is confirmed at once.
 */
class DirectLinkPresenter @Inject constructor(
    val view: DirectLinkView,
    val useCases: RegisterCbProvider,
    private val behavior: AppConfig,
    private val schedulers: SchedulerSet
) : DirectLinkActions, LifecycleEventObserver {

    override val jobHandle: CompositeDisposable = CompositeDisposable()

    private val completion: CompletableSubject = CompletableSubject.create()

    /**
     * Completes once the registration is confirmed, or fails with the confirmation's error.
     */
    override val result: Completable
        get() = completion

    override fun onStart() {
        val html3ds = try {
            useCases.registerCbUseCase.processResult.html3ds
        } catch (e: UninitializedPropertyAccessException) {
            // No registration was started before this step.
            view.showFatalError(e)
            return
        }
        if (html3ds == null) confirm() else view.showMessage(html3ds)
    }

    /**
     * True, and the registration is confirmed, for the two redirect URLs the 3-D Secure page
     * returns to; false lets the page load any other URL.
     */
    override fun openUrl(url: String): Boolean {
        return when (url.substringBefore('?')) {
            behavior.description + "ogone_redirect_accept",
            behavior.description + "ogone_redirect_exception" -> {
                confirm()
                true
            }
            else -> false
        }
    }

    private fun confirm() {
        useCases.registerCbUseCase
            .execute()
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({
                completion.onComplete()
                view.navigateNext()
            }, {
                completion.onError(it)
                view.showError(it)
            })
            .addTo(jobHandle)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }
}
