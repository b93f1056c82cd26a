/*
 * Address as a name line plus an optional complement, both nullable.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account

import com.fasterxml.jackson.annotation.JsonProperty

data class Address(
    @JsonProperty("name") val name: String?,
    @JsonProperty("complement") val complement: String?
)
