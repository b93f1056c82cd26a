/*
 * Splits a station's current availability into main and overflow parts, either of which may be
 * absent.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station

import com.fasterxml.jackson.annotation.JsonProperty

data class StationAvailabilities(
    @JsonProperty("main") val main: StationAvailability?,
    @JsonProperty("overflow") val overflow: StationAvailability?
)
