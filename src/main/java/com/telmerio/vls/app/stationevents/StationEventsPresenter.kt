/*
 * Loads station events page by page, plus single event details, and forwards results, loading
 * states and errors to the view. Each start resets the page counter, the end flag and the gathered
 * list, then fetches page zero. Every loaded page is appended and the whole list is sent to the
 * view. A page shorter than the requested size marks the end, after which page requests are
 * dropped. Results are observed on the main scheduler before they reach the view, and every
 * subscription goes into jobHandle.
 */
package com.telmerio.vls.app.stationevents

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import app.session.SchedulerSet
import events.EventDetailUseCase
import events.EventListUseCase
import events2.DisplayableEvent2
import java.util.UUID
import javax.inject.Inject

class StationEventsPresenter @Inject constructor(
        val view: StationEventsView,
        val useCases: StationEventsUseCases,
        private val schedulers: SchedulerSet
) : StationEventsPresenterContract, LifecycleEventObserver {
    /**
     * Collects every page and detail subscription so they can be disposed together.
     */
    override val jobHandle = io.reactivex.disposables.CompositeDisposable()
    // We keep the current page
    private var currentPage = -1
    // To avoid further api calls when the last page is already reached
    private var lastPageReached = false
    // The events of the pages loaded since the last start, in page order
    private val events = ArrayList<DisplayableEvent2>()

    /**
     * Runs on every ON_START; each start reloads from the first page.
     */
    override fun onStart() {
        // -1 so that the increment in loadNextPage yields page 0.
        currentPage = -1
        lastPageReached = false
        events.clear()
        loadNextPage()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun loadNextPage() {
        // The counter grows before the request, so from -1 the first call asks for page 0;
        // onPageLoaded then sets it to the page that arrived.
        loadPage(++currentPage)
    }

    private fun loadPage(page: Int) {
        // Once the end is reached no request is made and the view keeps its current list.
        if (!lastPageReached) {
            val input = EventListUseCase.Input(page)
            // The input's size is the page size that onPageLoaded compares against the result.
            useCases.activePageUseCase.execute(input)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { onPageRequested() }
                .doOnTerminate { view.hideLoading() }
                .subscribe(
                        { result -> onPageLoaded(input, page, result) },
                        { error -> view.showLoadingError(error) }
                )
                .addTo(jobHandle)
        }
    }

    override fun loadEventDetails(eventId: UUID) {
        val input = EventDetailUseCase.Input(eventId)
        useCases.eventDetailsUseCase.execute(input)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { onDetailsRequested() }
                .doOnTerminate { view.hideDetailsLoading() }
                .subscribe(
                        { details -> view.showEventDetails(details)},
                        { error -> view.showErrorDialog(error)}
                )
                .addTo(jobHandle)
    }

    /**
     * Only start and stop are acted on; other lifecycle events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    companion object {
        private fun StationEventsPresenter.onDetailsRequested() = view.showDetailsLoading()

        private fun StationEventsPresenter.onPageRequested() = view.showLoading()

        private fun StationEventsPresenter.onPageLoaded(input: EventListUseCase.Input, page: Int, items: List<DisplayableEvent2>) {
            // With a size of 20, a full page of 20 leaves more to load, while 7 items or none sets
            // the end flag.
            if (items.size < input.size) {
                // We already have the last page, don't try to load the next one
                lastPageReached = true
            }
            // Now we're updating the current page
            currentPage = page
            // Pages append in arrival order, and the view always gets the full list.
            events += items
            view.showEvents(events)
        }
    }
}
