/*
 * Wraps one page of results with totals, sort order and position flags. T is erased at run time,
 * so the element type of content comes from the full generic type given to the parser.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents

import com.fasterxml.jackson.annotation.JsonProperty

data class Page<T>(
    @JsonProperty("totalPages") val totalPages: Int,
    @JsonProperty("totalElements") val totalElements: Int,
    @JsonProperty("sort") val sort: List<Sort>,
    @JsonProperty("first") val first: Boolean,
    @JsonProperty("last") val last: Boolean,
    @JsonProperty("numberOfElements") val numberOfElements: Int,
    @JsonProperty("size") val size: Int,
    @JsonProperty("number") val number: Int,
    @JsonProperty("content") val content: List<T>
)
