/*
 * Holds one purchasable item parsed from JSON, keyed by UUID, with a required label, description
 * and base price and an optional validity window.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class Item(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("label") val label: String,
    @JsonProperty("description") val description: String,
    @JsonProperty("basePrice") val basePrice: Long,
    @JsonProperty("validityStart") val validityStart: Date?,
    @JsonProperty("validityEnd") val validityEnd: Date?,
    @JsonProperty("externalLink") val externalLink: String?,
    @JsonProperty("tags") val tags: String?
)
