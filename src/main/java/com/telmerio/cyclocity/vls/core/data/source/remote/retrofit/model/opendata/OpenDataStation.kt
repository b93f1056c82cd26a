/*
 * Holds one station from the open-data feed, with its stands split into total, main and optional
 * overflow groups. Each group is an OpenDataStands pairing capacity with availability.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class OpenDataStation(
    @JsonProperty("number") val number: Long,
    @JsonProperty("contractName") val contractName: String?,
    @JsonProperty("name") val name: String?,
    @JsonProperty("address") val address: String?,
    @JsonProperty("position") val position: OpenDataPosition?,
    @JsonProperty("isBanking") val isBanking: Boolean?,
    @JsonProperty("isBonus") val isBonus: Boolean?,
    @JsonProperty("status") val status: Status?,
    @JsonProperty("lastUpdate") val lastUpdate: Date?,
    @JsonProperty("isConnected") val isConnected: Boolean?,
    @JsonProperty("hasOverflow") val hasOverflow: Boolean,
    @JsonProperty("shape") val shape: OpenDataStationShape?,
    @JsonProperty("totalStands") val totalStands: OpenDataStands,
    @JsonProperty("mainStands") val mainStands: OpenDataStands,
    @JsonProperty("overflowStands") val overflowStands: OpenDataStands?
) {
    enum class Status {
        OPEN,
        CLOSED
    }
}
