/*
 * Declares a one-shot usage statistics fetch for an account, a date range, a periodicity and a
 * list of statistic types.
 */
package app.api

import io.reactivex.Single
import java.util.Date
import java.util.UUID
import app.statistics.Statistics2

interface UsageRepository {
    /**
     * Here refresh has no default, so every caller must pass it.
     */
    fun getUsage(accountId: UUID, startDate: Date, endDate: Date, period: Statistics2.Periodicity,types: List<Statistics2.StatisticType>,refresh: Boolean): Single<List<Statistics2>>
}
