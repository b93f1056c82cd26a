/*
 * Plain data holders for a configuration entry of a contract, with its name and type as closed
 * enums that each include an UNKNOWN value.
 */
package app.model3

import java.util.UUID

data class Configuration2(
    val id: UUID?,
    val contractName: String,
    val name: ConfigurationName?,
    val type: ConfigurationType?,
    val i18nKey: String,
    val enable: Boolean,
    val reward: Int
) {

    enum class ConfigurationName {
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

    enum class ConfigurationType {
        RULE, VALUATION, UNKNOWN
    }
}
