/*
 * A bike booking for an account and subscription that lasts until endTime. Station id, station
 * number and stand number may be missing, and standNumber is a Short, while Bike uses Int stand
 * numbers.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.booking

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class Booking(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("contractName") val contractName: String,
    @JsonProperty("accountId") val accountId: UUID,
    @JsonProperty("subscriptionId") val subscriptionId: UUID,
    @JsonProperty("stationId") val stationId: UUID?,
    @JsonProperty("stationNumber") val stationNumber: Int?,
    @JsonProperty("standNumber") val standNumber: Short?,
    @JsonProperty("bikeId") val bikeId: UUID,
    @JsonProperty("endTime") val endTime: Date
)
