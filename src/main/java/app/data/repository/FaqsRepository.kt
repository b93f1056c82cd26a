/*
 * Fetches the FAQ list for one topic code in the configured city and language, using FaqMapper to
 * map the criteria out and the API reply back into Faq2 models. The stream subscribes on the
 * computation scheduler and is wrapped by cacheObservableRefresh.
 */
package app.data.repository

import app.api.CodeApi
import app.config2.AppConfig
import app.faq.model.Faq2
import app.faq.model.FaqCriteria
import app.faq.model.TopicCode
import app.mapper.FaqMapper
import app.remote.api.FaqsApi
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import io.reactivex.Observable
import javax.inject.Inject

class FaqsRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: FaqsApi,
    private val schedulers: SchedulerSet
) : CodeApi {
    private val faqsMapper = FaqMapper

    override fun getAll(code: TopicCode, refresh: Boolean): Observable<List<Faq2>> {
        val city = behavior.city
        val cacheKey = "FaqsService/get"
        // The language is the first entry of behavior.tags; if tags is empty, first() throws
        // before any request is built.
        val language = behavior.tags.first()
        val criteria = FaqCriteria(code = code, language = language)
        val faqCriteria = faqsMapper.toCriteria(criteria)

        // The cache key is the base string followed by code and language, for example
        // "FaqsService/get/<code>/fr" when the first tag is "fr"; the city is not part of the key.
        return api.getAll(city, faqCriteria)
            .map { faqsMapper.toFaqs(it) }
            .subscribeOn(schedulers.computationScheduler)
            .cacheObservableRefresh("$cacheKey/$code/$language", refresh)
    }
}
