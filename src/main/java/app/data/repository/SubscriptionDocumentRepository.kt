/*
 * Fetches one report document for an account, subscription and period in the configured city, and
 * maps the API reply to a Document2 with ModelMapper. The stream subscribes on the computation
 * scheduler and is wrapped by cacheObservableRefresh.
 */
package app.data.repository

import app.api.ReportRepository
import app.config2.AppConfig
import app.mapper.ModelMapper
import app.remote.api.ReportsApi
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject
import document.Document2

class SubscriptionDocumentRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: ReportsApi,
    private val schedulers: SchedulerSet
) : ReportRepository {

    override fun getReportDocument(
        accountId: String,
        subscriptionId: UUID,
        periodId: UUID,
        refresh: Boolean
    ): Observable<Document2> {
        val city = behavior.city
        // All three ids are in the key, so each account, subscription and period combination has
        // its own entry; the city is not included.
        val cacheKey = "SubscriptionsRepository/getReportDocument/$accountId/$subscriptionId/$periodId"

        return api.getReportDocument(city, accountId, subscriptionId, periodId)
            .subscribeOn(schedulers.computationScheduler)
            .map(ModelMapper::toDocumentModel)
            .cacheObservableRefresh(cacheKey, refresh)
    }
}
