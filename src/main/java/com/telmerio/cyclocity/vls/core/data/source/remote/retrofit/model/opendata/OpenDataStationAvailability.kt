/*
 * Counts stands and bikes at a station, with bikes split by kind and electric bikes split again by
 * battery type; nothing here checks that the parts add up to bikes.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata

import com.fasterxml.jackson.annotation.JsonProperty

data class OpenDataStationAvailability(
    @JsonProperty("stands") val stands: Int,
    @JsonProperty("bikes") val bikes: Int,
    @JsonProperty("mechanicalBikes") val mechanicalBikes: Int,
    @JsonProperty("electricalBikes") val electricalBikes: Int,
    @JsonProperty("electricalInternalBatteryBikes") val electricalInternalBatteryBikes: Int,
    @JsonProperty("electricalRemovableBatteryBikes") val electricalRemovableBatteryBikes: Int,
    @JsonProperty("cargoBikes") var cargoBikes: Int
)
