/*
 * A station as referenced by an event: an Int code and an optional label.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents

import com.fasterxml.jackson.annotation.JsonProperty

data class Station(
    @JsonProperty("code") val code: Int,
    @JsonProperty("label") val label: String?
)
