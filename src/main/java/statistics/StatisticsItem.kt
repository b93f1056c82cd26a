/*
 * Pairs a statistic kind with its value for one card. StatisticsItemType links each kind to the
 * Statistics2 type whose periodTotal fills it, and to its icon, title and optional unit.
 * StatisticsUnit holds the unit strings.
 */
package statistics

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.statistics.Statistics2
import com.telmerio.vls.vilnius.R

data class StatisticsItem(
    val type: StatisticsItemType,
    val value: Int?
) {

    enum class StatisticsItemType(
        val tripType: Statistics2.StatisticType,
        @DrawableRes
        val iconRes: Int,
        @StringRes
        val titleRes: Int,
        val unit: StatisticsUnit? = null
    ) {
        /**
         * Declaration order fixes the ordinals that the adapter uses for item ids and comparison,
         * so reordering these constants changes both.
         */
        TRIPS_NUMBER(
            tripType = Statistics2.StatisticType.TRIPS_COUNTS,
            iconRes = R.drawable.ic_stats_trip_number,
            titleRes = R.string.statistics_trip_number
        ),

        TRIPS_DURATION(
            tripType = Statistics2.StatisticType.TRIPS_DURATIONS,
            iconRes = R.drawable.ic_stats_duration,
            titleRes = R.string.statistics_trip_duration,
            unit = StatisticsUnit.MINUTE
        )
    }

    enum class StatisticsUnit(
        @StringRes
        val titleUnitRes: Int,
        @StringRes
        val unitRes: Int
    ) {
        MINUTE(
            titleUnitRes = R.string.statistics_trip_title_unit_minute,
            unitRes = R.string.unit_minute
        )
    }
}
