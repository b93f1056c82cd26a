/*
 * Loads the cached news feed each time the view starts and passes it to the detail view with the
 * loading state around it. The opened article is supplied at construction and exposed as news for
 * the fragment to select.
 */
package com.telmerio.vls.app.news.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import app.news.NewsItem
import app.session.SchedulerSet
import app.stations2.GetStations
import io.reactivex.disposables.CompositeDisposable
import newsdetail.LoadNewsProvider
import newsdetail.NewsDetailPresenter2
import newsdetail.NewsDetailView
import javax.inject.Inject

/**
 * Shows the opened article among the other articles of the feed.
 */
class NewsDetailPresenter @Inject constructor(
    val view: NewsDetailView,
    override val news: NewsItem,
    val useCases: LoadNewsProvider,
    private val schedulers: SchedulerSet
) : NewsDetailPresenter2, LifecycleEventObserver {

    /**
     * Collects the feed subscriptions made in onStart.
     */
    override val jobHandle: CompositeDisposable = CompositeDisposable()

    override fun onStart() {
        // Input(false) reads the feed without the server refresh that NewsPresenter asks for with
        // true. Results are delivered on the main scheduler, and hideLoading runs on success,
        // error or disposal.
        useCases.loadNews
            .execute(GetStations.Input(false))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe(view::showNews, view::showError)
            .addTo(jobHandle)
    }

    /**
     * Every ON_START starts a new load, so returning to the screen reloads the feed.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }
}
