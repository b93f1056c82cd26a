/*
 * Identity user: email, whether that email is verified, and the count of failed attempts.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities

import com.fasterxml.jackson.annotation.JsonProperty

data class User(
    @JsonProperty("email") val email: String,
    @JsonProperty("isEmailVerified") val isEmailVerified: Boolean,
    @JsonProperty("failedAttempts") val failedAttempts: Int
)
