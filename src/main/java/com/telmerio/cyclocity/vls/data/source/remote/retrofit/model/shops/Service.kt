package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID
import lr.g_2

/**
 * Only the timestamps may be null; id and name are always non-null.
 */
data class Service(
        @JsonProperty("id") val id: UUID,
        @JsonProperty("name") val name: String,
        @JsonProperty("createdAt") val createdAt: g_2?,
        @JsonProperty("updatedAt") val updatedAt: g_2?)
