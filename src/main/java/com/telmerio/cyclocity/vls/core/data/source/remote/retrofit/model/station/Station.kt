/*
 * Holds one station record: its identity, open and connection state, capacity split into main and
 * overflow, an optional location, outline and availabilities, and creation and update times. It
 * shares its simple name with stationevents.Station, so code that uses both must qualify one of
 * them.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class Station(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("contractName") val contractName: String,
    @JsonProperty("number") val number: Long,
    @JsonProperty("isOpen") val isOpen: Boolean,
    @JsonProperty("isConnected") val isConnected: Boolean?,
    @JsonProperty("furnitureId") val furnitureId: StationFurnitureId?,
    @JsonProperty("name") val name: String,
    @JsonProperty("capacity") val capacity: StationCapacity,
    @JsonProperty("hasBonus") val hasBonus: Boolean,
    @JsonProperty("description") val description: String?,
    @JsonProperty("location") val location: Location?,
    @JsonProperty("hasShape") val hasShape: Boolean,
    @JsonProperty("shape") val shape: StationShape?,
    @JsonProperty("hasOverflow") val hasOverflow: Boolean,
    @JsonProperty("availabilities") val availabilities: StationAvailabilities?,
    @JsonProperty("createdAt") val createdAt: Date,
    @JsonProperty("updatedAt") val updatedAt: Date
)
