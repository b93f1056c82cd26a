/*
 * Rating as sent: mean value, rating count and last rating date, each possibly missing.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class BikeRating(
    @JsonProperty("value") val value: Float?,
    @JsonProperty("count") val count: Int?,
    @JsonProperty("lastRatingDate") val lastRatingDate: Date?
)
