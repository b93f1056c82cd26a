/*
 * Sign-in result with an optional action and context plus required identity and refresh tokens.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities

import com.fasterxml.jackson.annotation.JsonProperty

data class OpenIDPayload(
    @JsonProperty("action") val action: String?,
    @JsonProperty("context") val context: String?,
    @JsonProperty("idToken") val idToken: String,
    @JsonProperty("refreshToken") val refreshToken: String
)
