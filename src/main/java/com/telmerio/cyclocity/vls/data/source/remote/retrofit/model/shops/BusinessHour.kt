package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID
import lr.c_2
import lr.g_2
import lr.h_2

/**
 * Only createdAt and updatedAt may be null; the id, day and times are non-null.
 */
data class BusinessHour(
        @JsonProperty("id") val id: UUID,
        @JsonProperty("dayOfWeek") val dayOfWeek: c_2,
        @JsonProperty("startTime") val startTime: h_2,
        @JsonProperty("endTime") val endTime: h_2,
        @JsonProperty("createdAt") val createdAt: g_2?,
        @JsonProperty("updatedAt") val updatedAt: g_2?)
