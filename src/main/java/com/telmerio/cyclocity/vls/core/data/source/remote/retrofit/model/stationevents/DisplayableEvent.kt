/*
 * Holds one station event to show, with its kind, nature, optional time window and priority, the
 * stations it touches and its text. Type, Nature and Station resolve to this package's own
 * classes, not to the station package.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class DisplayableEvent(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("type") val type: Type,
    @JsonProperty("nature") val nature: Nature,
    @JsonProperty("startDate") val startDate: Date?,
    @JsonProperty("endDate") val endDate: Date?,
    @JsonProperty("highPriority") val highPriority: Boolean?,
    @JsonProperty("stations") val stations: List<Station>,
    @JsonProperty("content") val content: Content
)
