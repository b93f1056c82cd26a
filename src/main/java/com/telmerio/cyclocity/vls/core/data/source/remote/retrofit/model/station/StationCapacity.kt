/*
 * Stand counts for a station's main and overflow parts; both are required Ints.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station

import com.fasterxml.jackson.annotation.JsonProperty

data class StationCapacity(
    @JsonProperty("main") val main: Int,
    @JsonProperty("overflow") val overflow: Int
)
