/*
 * Partial user update in which email, password and context are each optional.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateUser(
    @JsonProperty("email") val email: String?,
    @JsonProperty("password") val password: String?,
    @JsonProperty("context") val context: String?
)
