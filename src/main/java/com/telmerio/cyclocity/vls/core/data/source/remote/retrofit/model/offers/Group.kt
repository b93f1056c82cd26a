/*
 * Groups offers for display, with a contract string, optional title and description, a platform
 * list, offer ids and an optional position.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.Platform

data class Group(
    @JsonProperty("id") val id: Long,
    @JsonProperty("contract") val contract: String,
    @JsonProperty("title") val title: String?,
    @JsonProperty("description") val description: String?,
    @JsonProperty("platforms") val platforms: List<Platform>?,
    @JsonProperty("offerIds") val offerIds: List<Long>?,
    @JsonProperty("position") val position: Int?
)
