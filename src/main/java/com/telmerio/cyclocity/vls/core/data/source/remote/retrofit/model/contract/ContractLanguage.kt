/*
 * One locale a contract supports; defaultLanguage marks the default one, and every field is
 * required.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.contract

import com.fasterxml.jackson.annotation.JsonProperty

data class ContractLanguage(
    @JsonProperty("id") val id: Int,
    @JsonProperty("contract") val contract: String,
    @JsonProperty("locale") val locale: String,
    @JsonProperty("defaultLanguage") val defaultLanguage: Boolean
)
