/*
 * Lock position as separate latitude and longitude plus a battery percentage, all optional.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike

import com.fasterxml.jackson.annotation.JsonProperty

data class BikeLock(
    @JsonProperty("latitude") val latitude: Double?,
    @JsonProperty("longitude") val longitude: Double?,
    @JsonProperty("batteryPercentage") val batteryPercentage: Int?
)
