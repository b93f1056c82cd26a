/*
 * An account balance mapped by Jackson, made of three Long amounts named due, dueToControl and
 * credit.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices

import com.fasterxml.jackson.annotation.JsonProperty

data class Balance(
    @JsonProperty("due") val due: Long,
    @JsonProperty("dueToControl") val dueToControl: Long,
    @JsonProperty("credit") val credit: Long
)
