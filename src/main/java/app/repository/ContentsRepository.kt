package app.repository

import app.config2.Contract2
import app.content.Content2
import app.content.ContentType
import app.mapper3.ContentMapper
import app.service.ContentRepository
import app.session.SchedulerSet
import javax.inject.Inject
import app.rxcache.cacheObservableRefresh

class ContentsRepository @Inject constructor(
        private val behavior: Contract2,
        private val api: app.api2.ContentService,
        private val schedulers: SchedulerSet,
        private val mapper: ContentMapper
) : ContentRepository {

    /**
     * @see [app.api2.ContentService.get]
     */
    override fun getContents(contentType: ContentType, refresh: Boolean): fo.n_2<List<Content2>> {
        val contract = behavior.city
        // One cache entry per contract and content type; the contract is read from behavior.city
        // on every call, not stored.
        val key = "ContentsService/get/$contract/$contentType"
        return api.get(contract, contentType)
                .b0 { mapper.mapContents(it) }
                .w0(schedulers.net)
                .cacheObservableRefresh(key, refresh)
    }
}
