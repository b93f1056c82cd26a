/*
 * Reports one process execution: its id, an optional type, an error flag and code, a resume flag,
 * start and end times kept as raw strings rather than parsed dates, and an untyped results map.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.processes

import com.fasterxml.jackson.annotation.JsonProperty

data class ProcessResult(
    @JsonProperty("executionId") val executionId: Long,
    @JsonProperty("type") val type: Process.Type?,
    @JsonProperty("inError") val inError: Boolean,
    @JsonProperty("errorCode") val errorCode: String?,
    @JsonProperty("toResume") val toResume: Boolean,
    @JsonProperty("startTime") val startTime: String?,
    @JsonProperty("endTime") val endTime: String?,
    @JsonProperty("results") val results: Map<String, Any?>?
)
