/*
 * Sign-up body with a required email and password and an optional user type and context.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateUser(
    @JsonProperty("email") val email: String,
    @JsonProperty("password") val password: String,
    @JsonProperty("type") val type: Type?,
    @JsonProperty("context") val context: String?
) {
    enum class Type {
        VIP,
        ENTERPRISE,
        END_USER
    }
}
