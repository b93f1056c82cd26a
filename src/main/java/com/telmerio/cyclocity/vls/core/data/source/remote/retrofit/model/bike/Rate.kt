/*
 * Same four fields as the app's BikeRate, with isRecommended bound to the JSON key recommended.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike

import com.fasterxml.jackson.annotation.JsonProperty

data class Rate(
    @JsonProperty("bikeId") val bikeId: Int,
    @JsonProperty("recommended") val recommended: Boolean,
    @JsonProperty("contract") val contract: String?,
    @JsonProperty("cdrCode") val cdrCode: String?
)
