/*
 * Describes one sort criterion of a page; every field is nullable, and direction and nullHandling
 * stay raw strings.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents

import com.fasterxml.jackson.annotation.JsonProperty

data class Sort(
    @JsonProperty("direction") val direction: String?,
    @JsonProperty("property") val property: String?,
    @JsonProperty("ignoreCase") val ignoreCase: Boolean?,
    @JsonProperty("nullHandling") val nullHandling: String?,
    @JsonProperty("ascending") val ascending: Boolean?
)
