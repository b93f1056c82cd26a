package app.api

import fo.t_2
import java.util.Date
import java.util.UUID
import app.statistics.Statistics2

interface UsageRepository {
    /**
     * refresh has no default here, so every caller must pass it explicitly.
     */
    fun getUsage(accountId: UUID, startDate: Date, endDate: Date, period: Statistics2.Periodicity,types: List<Statistics2.StatisticType>,refresh: Boolean): t_2<List<Statistics2>>
}
