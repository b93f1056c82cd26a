/*
 * Comment text paired with its language as a Locale; either may be null.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Locale

data class Content(
        @JsonProperty("comment") val comment: String?,
        @JsonProperty("language") val language: Locale?)
