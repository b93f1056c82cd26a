/*
 * Provides news items for the contract's mobile feed. It reads those stored in NewsDao first and
 * saves each remote result back through upsert. Nothing here is cached; the refresh flag only
 * decides how the local and remote sources are combined.
 */
package app.repository

import app.api2.NewsFeedService
import app.config2.AppConfig
import app.mapper2.ItemMapper
import app.mapper3.RssMapper
import app.news.NewsItem
import app.rxutil.ErrorDelayingConcat
import app.service.OfferRepository
import app.session.SchedulerSet
import app.storage2.NewsDao
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.Platform
import io.reactivex.Observable
import java.util.NoSuchElementException

class RssRepository(
    private val behavior: AppConfig,
    private val api: NewsFeedService,
    private val dao: NewsDao,
    private val schedulers: SchedulerSet
) : OfferRepository {

    private val rssMapper = RssMapper
    private val itemMapper = ItemMapper

    private fun requireNotEmpty(items: List<*>) {
        // Turning an empty local list into an error lets onErrorResumeNext fall through to the
        // remote feed.
        if (items.isEmpty()) {
            throw NoSuchElementException()
        }
    }

    override fun getOffers(refresh: Boolean): Observable<List<NewsItem>> {
        val contract = behavior.city
        val type = Platform.MOBILE

        val local = dao.getAll().toObservable()
            .subscribeOn(schedulers.singleScheduler)
            .map(itemMapper::toItemModels)
            .doOnNext(::requireNotEmpty)

        val remote = api.getNewsFeed(contract, type)
            .subscribeOn(schedulers.computationScheduler)
            .map(rssMapper::toArticles)
            .observeOn(schedulers.singleScheduler)
            .doOnNext(::saveRss)

        // With refresh, both sources go through ErrorDelayingConcat.concatEagerDelayed. Otherwise
        // the remote feed is subscribed only when the local read fails or is empty.
        return if (refresh) {
            ErrorDelayingConcat.concatEagerDelayed(local, remote)
        } else {
            local.onErrorResumeNext(remote)
        }
    }

    private fun saveRss(items: List<NewsItem>) {
        dao.upsert(itemMapper.toItemEntities(items))
    }

}
