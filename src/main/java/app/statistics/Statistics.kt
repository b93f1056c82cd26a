package app.statistics

import lr.f_2

/**
 * Each Int in values is a duration or a count, depending on statsType.
 */
data class Statistics(val statsType: StatisticType,
                      val periodTotal: Int,
                      val periodicity: Periodicity,
                      val values: Map<f_2, Int>) {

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
