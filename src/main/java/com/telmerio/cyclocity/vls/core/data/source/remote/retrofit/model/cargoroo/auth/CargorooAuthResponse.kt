/*
 * Token response: a required access token, its lifetime as expiresIn, and an optional token type.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.cargoroo.auth

import com.fasterxml.jackson.annotation.JsonProperty

data class CargorooAuthResponse(
    @JsonProperty("accessToken") val accessToken: String,
    @JsonProperty("expiresIn") val expiresIn: Int,
    @JsonProperty("tokenType") val tokenType: String?
)
