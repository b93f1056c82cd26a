/*
 * Pairs a stand group's capacity with its current availability counts; both are required.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata

import com.fasterxml.jackson.annotation.JsonProperty

data class OpenDataStands(
    @JsonProperty("availabilities") val availabilities: OpenDataStationAvailability,
    @JsonProperty("capacity") val capacity: Int
)
