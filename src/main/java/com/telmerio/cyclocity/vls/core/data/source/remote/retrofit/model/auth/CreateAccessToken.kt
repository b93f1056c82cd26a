/*
 * Request body carrying the refresh token used to create an access token.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.auth

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateAccessToken(
    @JsonProperty("refreshToken") val refreshToken: String
)
