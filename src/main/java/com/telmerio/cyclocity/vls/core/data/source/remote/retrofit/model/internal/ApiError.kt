/*
 * Error body of an API response: code, message and default message, all optional.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal

import com.fasterxml.jackson.annotation.JsonProperty

data class ApiError(
    @JsonProperty("code") val code: String?,
    @JsonProperty("message") val message: String?,
    @JsonProperty("defaultMessage") val defaultMessage: String?
)
