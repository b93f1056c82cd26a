/*
 * Extra sale detail mapped by Jackson: a string id and its optional TypeInformation.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices

import com.fasterxml.jackson.annotation.JsonProperty

data class SaleAdditionalInfo(
    @JsonProperty("id") val id: String,
    @JsonProperty("type") val type: TypeInformation?
)
