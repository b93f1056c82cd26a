/*
 * Holds one statistic: its type, the total for the period, the periodicity, and per-date integer
 * values keyed by LocalDate.
 */
package app.statistics

import org.threeten.bp.LocalDate

data class Statistics2(val statsType: StatisticType,
                      val periodTotal: Int,
                      val periodicity: Periodicity,
                      val values: Map<LocalDate, Int>) {

    enum class StatisticType {
        TRIPS_DURATIONS,
        TRIPS_COUNTS,
    }

    enum class Periodicity {
        WEEK,
        MONTH,
        YEAR,
    }
}
