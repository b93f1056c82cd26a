/*
 * Holds trip statistics for a period: the kind, a total, the periodicity and a map from String
 * keys to counts; nothing here checks periodTotal against the map's values.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.statistics

import com.fasterxml.jackson.annotation.JsonProperty

data class Statistics(
    @JsonProperty("statsType") val statsType: Type,
    @JsonProperty("periodTotal") val periodTotal: Int,
    @JsonProperty("periodicity") val periodicity: Period,
    @JsonProperty("values") val values: Map<String, Int>
) {
    enum class Type {
        TRIPS_COUNTS,
        TRIPS_DURATIONS
    }

    enum class Period {
        WEEK,
        MONTH,
        YEAR
    }
}
