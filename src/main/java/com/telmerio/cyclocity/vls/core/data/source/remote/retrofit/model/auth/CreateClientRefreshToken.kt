/*
 * Body holding a client id and a client secret, both required, for getting a refresh token.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.auth

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateClientRefreshToken(
    @JsonProperty("clientId") val clientId: String,
    @JsonProperty("clientSecret") val clientSecret: String
)
