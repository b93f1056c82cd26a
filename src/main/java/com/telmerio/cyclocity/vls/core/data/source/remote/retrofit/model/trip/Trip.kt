/*
 * Jackson-mapped record of one trip. It holds movement and subscription identifiers, the bike,
 * start and end times and stations, rewards, pricing and flags, with a Status enum for its state.
 * Every field is nullable, so callers must handle any of them being absent.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.trip

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class Trip(
    @JsonProperty("id") val id: UUID?,
    @JsonProperty("movementRef") val movementRef: String?,
    @JsonProperty("subscriptionId") val subscriptionId: UUID?,
    @JsonProperty("subscriptionRef") val subscriptionRef: String?,
    @JsonProperty("contractName") val contractName: String?,
    @JsonProperty("accountEmail") val accountEmail: String?,
    @JsonProperty("status") val status: Status?,
    @JsonProperty("bikeNumber") val bikeNumber: Int?,
    @JsonProperty("startDateTime") val startDateTime: Date?,
    @JsonProperty("startStation") val startStation: Int?,
    @JsonProperty("endDateTime") val endDateTime: Date?,
    @JsonProperty("endStation") val endStation: Int?,
    @JsonProperty("duration") val duration: Int?,
    @JsonProperty("rewardsEarned") val rewardsEarned: Int?,
    @JsonProperty("rewardsSpent") val rewardsSpent: Int?,
    @JsonProperty("price") val price: Long?,
    @JsonProperty("reducedPrice") val reducedPrice: Long?,
    @JsonProperty("discount") val discount: Long?,
    @JsonProperty("litigious") val litigious: Boolean?,
    @JsonProperty("isSpecial") val isSpecial: Boolean?,
    @JsonProperty("token") val token: String?
) {
    /**
     * Read from the status string by constant name, so each constant must match the server's
     * spelling exactly.
     */
    enum class Status {
        REQUESTED,
        STARTED,
        FINISHED,
        REJECTED,
        TIMEOUT,
        PAUSED,
        AUTO_FINISHED,
        ERROR,
        WARNING
    }
}
