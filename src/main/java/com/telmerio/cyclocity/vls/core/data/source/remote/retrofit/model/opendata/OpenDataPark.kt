/*
 * Holds one parking site from the open-data feed, with its contract and number, status, position,
 * surveillance and free flags, and optional capacity and free-spot counts.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata

import com.fasterxml.jackson.annotation.JsonProperty

data class OpenDataPark(
    @JsonProperty("contractName") val contractName: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("number") val number: Int,
    @JsonProperty("status") val status: Status?,
    @JsonProperty("position") val position: OpenDataPosition?,
    @JsonProperty("hasSurveillance") val hasSurveillance: Boolean,
    @JsonProperty("isFree") val isFree: Boolean,
    @JsonProperty("capacity") val capacity: Int?,
    @JsonProperty("availableSpots") val availableSpots: Int?
) {
    enum class Status {
        OPEN,
        CLOSED,
        INACTIVE
    }
}
