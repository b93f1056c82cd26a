/*
 * Converts remote statistics records into Statistics2, turning each series' string keys into
 * calendar dates. mapStatistics maps type and periodicity through the enum converters and builds
 * the values with mapValues; mapStatisticsList applies it to a collection. The to... converters
 * also run the other way, from model enums back to the remote ones.
 */
package app.mapper

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.statistics.Statistics
import app.statistics.Statistics2
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.MonthDay

object StatisticsMapper {

    fun mapStatistics(dto: Statistics): Statistics2 = Statistics2(
        statsType = toModelType(dto.statsType),
        periodTotal = dto.periodTotal,
        periodicity = toModelPeriod(dto.periodicity),
        values = mapValues(dto)
    )

    fun mapStatisticsList(dto: Iterable<Statistics>): List<Statistics2> = dto.map(::mapStatistics)

    /**
     * Every key is resolved against one LocalDate.now() read, so all dates in a result share the
     * same reference day; if two keys resolve to the same date, mapKeys keeps the value of the
     * later one.
     */
    fun mapValues(dto: Statistics): Map<LocalDate, Int> {
        val today = LocalDate.now()

        return when (dto.periodicity) {
            // Keys must be DayOfWeek names such as MONDAY, else valueOf throws; with(DayOfWeek)
            // moves within the current Monday-to-Sunday week, e.g. on Wednesday the 10th a key
            // FRIDAY gives Friday the 12th.
            Statistics.Period.WEEK -> dto.values.mapKeys {
                today.with(DayOfWeek.valueOf(it.key))
            }
            // Keys are numeric strings: a non-numeric key makes toInt throw NumberFormatException,
            // and a number outside 1..31 makes MonthDay.of throw.
            Statistics.Period.MONTH -> dto.values.mapKeys {
                // December has 31 days, so MonthDay.of accepts every day-of-month key
                today.with(MonthDay.of(Month.DECEMBER, it.key.toInt()))
            }
            Statistics.Period.YEAR -> dto.values.mapKeys {
                // Month.valueOf needs an uppercase month name; today's day is kept but clamped to
                // the target month's length, e.g. on the 31st a key FEBRUARY gives the 28th or
                // 29th.
                today.with(Month.valueOf(it.key))
            }
        }
    }

    fun toModelPeriod(dto: Statistics.Period): Statistics2.Periodicity = when (dto) {
        Statistics.Period.WEEK -> Statistics2.Periodicity.WEEK
        Statistics.Period.MONTH -> Statistics2.Periodicity.MONTH
        Statistics.Period.YEAR -> Statistics2.Periodicity.YEAR
    }

    fun toStatisticsPeriod(model: Statistics2.Periodicity): Statistics.Period = when (model) {
        Statistics2.Periodicity.WEEK -> Statistics.Period.WEEK
        Statistics2.Periodicity.MONTH -> Statistics.Period.MONTH
        Statistics2.Periodicity.YEAR -> Statistics.Period.YEAR
    }

    fun toModelType(dto: Statistics.Type): Statistics2.StatisticType = when (dto) {
        Statistics.Type.TRIPS_COUNTS -> Statistics2.StatisticType.TRIPS_COUNTS
        Statistics.Type.TRIPS_DURATIONS -> Statistics2.StatisticType.TRIPS_DURATIONS
    }

    fun toStatisticsType(model: Statistics2.StatisticType): Statistics.Type = when (model) {
        Statistics2.StatisticType.TRIPS_COUNTS -> Statistics.Type.TRIPS_COUNTS
        Statistics2.StatisticType.TRIPS_DURATIONS -> Statistics.Type.TRIPS_DURATIONS
    }

    fun toStatisticsTypes(model: Iterable<Statistics2.StatisticType>): List<Statistics.Type> =
        model.map { toStatisticsType(it) }
}
