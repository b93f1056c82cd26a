/*
 * Fetches the contents of one type for the configured city from the remote service, maps them to
 * app models on the io scheduler and routes the stream through a keyed cache helper.
 */
package app.repository

import app.config2.AppConfig
import app.content.Content2
import app.content.ContentType
import app.mapper3.ContentMapper
import app.service.ContentRepository
import app.session.SchedulerSet
import javax.inject.Inject
import app.rxcache.cacheObservableRefresh

class ContentsRepository @Inject constructor(
        private val behavior: AppConfig,
        private val api: app.api2.ContentService,
        private val schedulers: SchedulerSet,
        private val mapper: ContentMapper
) : ContentRepository {

    /**
     * @see [app.api2.ContentService.get]
     */
    override fun getContents(contentType: ContentType, refresh: Boolean): io.reactivex.Observable<List<Content2>> {
        val contract = behavior.city
        // The key holds both city and content type, so each pair gets its own cache entry; refresh
        // is passed through unchanged.
        val key = "ContentsService/get/$contract/$contentType"
        return api.get(contract, contentType)
                .map { mapper.mapContents(it) }
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh(key, refresh)
    }
}
