/*
 * One opening interval in the shops model, read from JSON by Jackson: a weekday with start and end
 * times of day, identified by a UUID.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

data class BusinessHour(
        @JsonProperty("id") val id: UUID,
        @JsonProperty("dayOfWeek") val dayOfWeek: DayOfWeek,
        @JsonProperty("startTime") val startTime: LocalTime,
        @JsonProperty("endTime") val endTime: LocalTime,
        @JsonProperty("createdAt") val createdAt: LocalDateTime?,
        @JsonProperty("updatedAt") val updatedAt: LocalDateTime?)
