package com.telmerio.vls.app.news

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import app.news.NewsItem
import app.news.ui.NewsPresenterContract
import app.news.ui.NewsUseCaseProvider
import app.news.ui.NewsView
import app.session.SchedulerSet
import app.stations2.GetStations
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Loads the news feed into the list; an article picked from it is opened by the view.
 */
class NewsPresenter @Inject constructor(
    val view: NewsView,
    val useCases: NewsUseCaseProvider,
    private val schedulers: SchedulerSet
) : NewsPresenterContract, LifecycleEventObserver {

    override val jobHandle: CompositeDisposable = CompositeDisposable()

    override fun onStart() {
        setLoading(false)
    }

    /**
     * Loads the feed; with loading true the cached feed is refreshed from the server.
     */
    override fun setLoading(loading: Boolean) {
        useCases.loadNews
            .execute(GetStations.Input(loading))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe(view::showNews, view::showError)
            .addTo(jobHandle)
    }

    override fun showArticle(article: NewsItem) {
        view.openArticle(article)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }
}
