/*
 * A JSON-bound record of one bike model, with a numeric id, an optional name and a whole-number
 * price.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty

data class BikeModel(
    @JsonProperty("id") val id: Long,
    @JsonProperty("name") val name: String?,
    @JsonProperty("price") val price: Long
)
