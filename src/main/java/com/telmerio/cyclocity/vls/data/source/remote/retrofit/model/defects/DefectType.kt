/*
 * A defect type mapped by Jackson, with its id, rating, display order, cdrCode and whether it
 * applies to electric bikes; none of the fields is declared nullable.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.defects

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class DefectType(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("rating") val rating: Int,
    @JsonProperty("order") val order: Int,
    @JsonProperty("cdrCode") val cdrCode: String,
    @JsonProperty("isElectricBike") val isElectricBike: Boolean
)
