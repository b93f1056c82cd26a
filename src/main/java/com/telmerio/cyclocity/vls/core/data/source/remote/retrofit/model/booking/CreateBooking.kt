/*
 * Request to book one bike on a given stand; unlike Booking, the station id, station number and
 * stand number are all required.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.booking

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class CreateBooking(
    @JsonProperty("stationId") val stationId: UUID,
    @JsonProperty("stationNumber") val stationNumber: Int,
    @JsonProperty("standNumber") val standNumber: Short,
    @JsonProperty("subscriptionId") val subscriptionId: UUID,
    @JsonProperty("bikeId") val bikeId: UUID
)
