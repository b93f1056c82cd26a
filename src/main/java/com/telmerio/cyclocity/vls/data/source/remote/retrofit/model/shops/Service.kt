/*
 * Named service in the shops model, read from JSON by Jackson and identified by a UUID; its
 * creation and update timestamps are nullable.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID
import org.threeten.bp.LocalDateTime

data class Service(
        @JsonProperty("id") val id: UUID,
        @JsonProperty("name") val name: String,
        @JsonProperty("createdAt") val createdAt: LocalDateTime?,
        @JsonProperty("updatedAt") val updatedAt: LocalDateTime?)
