/*
 * Fetches usage statistics for an account over a date range, a period and a set of statistic
 * types. Each argument is converted with StatisticsMapper or DateAndPhoneFormat before the API
 * call, and the returned list is mapped back. The result is cached under a key built from all of
 * these arguments.
 */
package app.data.repository

import app.api.UsageRepository
import app.config2.AppConfig
import app.mapper.StatisticsMapper
import app.remote.api.StatisticsApi
import app.rxcache.cacheMaybeRefresh
import app.session.SchedulerSet
import app.statistics.Statistics2
import app.statistics.Statistics2.Periodicity
import app.statistics.Statistics2.StatisticType
import app.util.FormatUtils.DateAndPhoneFormat
import io.reactivex.Single
import java.util.Date
import java.util.UUID
import javax.inject.Inject

class StatisticsRepositoryImpl @Inject constructor(
        private val behavior: AppConfig,
        private val api: StatisticsApi,
        private val schedulers: SchedulerSet
) : UsageRepository {

    private val mapper = StatisticsMapper

    override fun getUsage(accountId: UUID,
                          startDate: Date,
                          endDate: Date,
                          period: Periodicity,
                          types: List<StatisticType>,
                          refresh: Boolean
    ): Single<List<Statistics2>> {

        val contract = behavior.city
        // Types are joined with hyphens, so types A and B give a key ending in /A-B/<start>-<end>.
        // The dates in the key use Date.toString rather than the formatted form sent to the API.
        val cacheKey = "StatisticsRepository/get/$contract/$accountId/$period/${types.joinToString("-")}/$startDate-$endDate"
        val dates = DateAndPhoneFormat.let { it.formatDate(startDate) to it.formatDate(endDate) }
        val statisticsPeriod = mapper.toStatisticsPeriod(period)

        // requireNoNulls throws IllegalArgumentException if any element is null.
        val statisticsTypes = mapper.toStatisticsTypes(types.requireNoNulls())
        // The converted types are spread into the API call as varargs.
        return api.get(contract, accountId, dates.first, dates.second, statisticsPeriod, *statisticsTypes.toTypedArray())
                .subscribeOn(schedulers.ioScheduler)
                .map(mapper::mapStatisticsList)
                .cacheMaybeRefresh(cacheKey, refresh)
    }
}
