/*
 * Another name for a contract, with an optional context string.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.contract

import com.fasterxml.jackson.annotation.JsonProperty

data class Alias(
    @JsonProperty("name") val name: String,
    @JsonProperty("context") val context: String?
)
