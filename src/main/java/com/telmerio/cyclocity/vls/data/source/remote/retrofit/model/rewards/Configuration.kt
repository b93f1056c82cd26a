/*
 * A reward rule or valuation for a contract, mapped by Jackson. It holds an optional id, a Name
 * and a Type from the enums below, an i18nKey, an enable flag and the reward as an Int. Both enums
 * end with UNKNOWN.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class Configuration(
    @JsonProperty("id") val id: UUID?,
    @JsonProperty("contractName") val contractName: String,
    @JsonProperty("name") val name: Name?,
    @JsonProperty("type") val type: Type?,
    @JsonProperty("i18nKey") val i18nKey: String,
    @JsonProperty("enable") val enable: Boolean,
    @JsonProperty("reward") val reward: Int
) {
    enum class Name {
        START_STATION_FULL,
        END_STATION_EMPTY,
        RATE_BIKE,
        START_TRIP_OVERFLOW,
        TRIP_BONUS,
        MIGRATE_BONUS,
        CURRENCY,
        PROMOCODE,
        BIKE_BOOKING,
        UNKNOWN
    }

    enum class Type {
        RULE,
        VALUATION,
        UNKNOWN
    }
}
