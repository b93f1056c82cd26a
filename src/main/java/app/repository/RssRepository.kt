package app.repository

import app.api2.NewsFeedService
import app.config2.Contract2
import app.mapper2.ItemMapper
import app.mapper3.RssMapper
import app.news.NewsItem
import app.rxutil.ErrorDelayingConcat
import app.service.OfferRepository
import app.session.SchedulerSet
import app.storage2.NewsDao
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.Platform
import fo.n_2
import java.util.NoSuchElementException

class RssRepository(
    private val behavior: Contract2,
    private val api: NewsFeedService,
    private val dao: NewsDao,
    private val schedulers: SchedulerSet
) : OfferRepository {

    private val rssMapper = RssMapper
    private val itemMapper = ItemMapper

    /**
     * Treats an empty local table as an error rather than as an empty feed.
     */
    private fun requireNotEmpty(items: List<*>) {
        if (items.isEmpty()) {
            throw NoSuchElementException()
        }
    }

    override fun getOffers(refresh: Boolean): n_2<List<NewsItem>> {
        val contract = behavior.city
        // The feed is always requested for the MOBILE platform.
        val type = Platform.MOBILE

        val local = dao.getAll().G()
            .w0(schedulers.singleScheduler)
            .b0(itemMapper::toItemModels)
            .C(::requireNotEmpty)

        val remote = api.getNewsFeed(contract, type)
            .w0(schedulers.computationScheduler)
            .b0(rssMapper::toArticles)
            .e0(schedulers.singleScheduler)
            .C(::saveRss)

        // Unlike the other repositories, this result has no cache wrapper.
        return if (refresh) {
            ErrorDelayingConcat.concatEagerDelayed(local, remote)
        } else {
            local.h0(remote)
        }
    }

    /**
     * Stored through itemMapper, the same mapper the local read uses.
     */
    private fun saveRss(items: List<NewsItem>) {
        dao.upsert(itemMapper.toItemEntities(items))
    }

}
