/*
 * The bike as the API returns it, with the same fields as the app's Bike2. Here type, status and
 * battery may be null, and rating's inner values may be missing. The JSON key checked maps to
 * checked, where Bike2 has isChecked. Neither enum has the UNKNOWN value that Bike2's enums add.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class Bike(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("number") val number: Int,
    @JsonProperty("contract") val contract: String?,
    @JsonProperty("type") val type: Type?,
    @JsonProperty("frameId") val frameId: String?,
    @JsonProperty("description") val description: String?,
    @JsonProperty("stationNumber") val stationNumber: Int?,
    @JsonProperty("standNumber") val standNumber: Int?,
    @JsonProperty("status") val status: Status?,
    @JsonProperty("hasBattery") val hasBattery: Boolean,
    @JsonProperty("battery") val battery: BikeBattery?,
    @JsonProperty("hasLock") val hasLock: Boolean,
    @JsonProperty("lock") val lock: BikeLock?,
    @JsonProperty("rating") val rating: BikeRating,
    @JsonProperty("checked") val checked: Boolean,
    @JsonProperty("createdAt") val createdAt: Date?,
    @JsonProperty("updatedAt") val updatedAt: Date?
) {
    enum class Type {
        ELECTRICAL,
        MECHANICAL
    }

    /**
     * The same thirteen values, in the same order, as Bike2.BikeStatus without its final UNKNOWN.
     */
    enum class Status {
        WAITING_FOR_BINDING,
        TESTED,
        VALIDATED,
        AVAILABLE,
        RENTED,
        RENTED_MINUTE_DEPOSE,
        BLOCKED,
        STOLEN,
        MAINTENANCE,
        UNREACHABLE,
        DELETED,
        POWERED_OFF,
        RESERVED
    }
}
