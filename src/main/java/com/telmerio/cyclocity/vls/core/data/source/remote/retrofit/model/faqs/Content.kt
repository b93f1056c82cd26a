/*
 * One question and answer of an FAQ in one language, all three optional.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.faqs

import com.fasterxml.jackson.annotation.JsonProperty

data class Content(
    @JsonProperty("question") val question: String?,
    @JsonProperty("response") val response: String?,
    @JsonProperty("language") val language: String?
)
