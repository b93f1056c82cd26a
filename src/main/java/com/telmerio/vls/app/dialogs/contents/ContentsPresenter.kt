/*
 * Loads the contents of one content type through the injected source and drives the view from the
 * result. It shows loading while a request runs, the first item on success, an empty state when
 * the list is empty and an error otherwise. Each subscription is added to jobHandle, and lifecycle
 * events from an owner it observes are routed to onStart and onStop.
 */
package com.telmerio.vls.app.dialogs.contents

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.content.Content2
import app.content.ContentType
import app.content.list.ContentListUseCase
import app.contents.ContentsPresenterContract
import app.contents.ContentsSource
import app.contents.ContentsView
import app.extensions.addTo
import app.session.SchedulerSet
import javax.inject.Inject

class ContentsPresenter @Inject constructor(
    val view: ContentsView,
    val useCases: ContentsSource,
    private val schedulers: SchedulerSet,
) : ContentsPresenterContract, LifecycleEventObserver {

    override val jobHandle: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    override fun loadContents(contentType: ContentType) {
        // The chain observes on the main scheduler, so every view call below runs there. doFinally
        // hides the loading indicator after success, error or disposal alike.
        val input = ContentListUseCase.Input(contentType, false)
        useCases.contents.execute(input)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe(::onLoadStarted)
            .doFinally(::onLoadFinished)
            .subscribe({ onContentsLoaded(it) }, { view.showError(it) })
            .addTo(jobHandle)
    }

    private fun onLoadStarted(disposable: io.reactivex.disposables.Disposable) {
        // view state
        view.showLoading()
    }

    private fun onLoadFinished() {
        // view state
        view.hideLoading()
    }

    private fun onContentsLoaded(list: List<Content2>) {
        if (list.isNotEmpty())
            view.showContent(list.first())
        else
            view.showNoContent()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only start and stop events are handled; every other event is ignored.
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    override fun onStart() {
        // no-op
    }

}
