/*
 * A named contract feature with an on/off flag and an optional parameter whose value may itself be
 * null.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.contract

import com.fasterxml.jackson.annotation.JsonProperty

data class Feature(
    @JsonProperty("name") val name: String,
    @JsonProperty("active") val active: Boolean,
    @JsonProperty("parameter") val parameter: Parameter?
) {
    data class Parameter(
        @JsonProperty("value") val value: String?
    )
}
