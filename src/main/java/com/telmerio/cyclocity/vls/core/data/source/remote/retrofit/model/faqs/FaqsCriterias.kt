/*
 * Filters for fetching FAQs by topic id, language or topic code, each optional.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.faqs

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class FaqsCriterias(
    @JsonProperty("topicId") val topicId: UUID?,
    @JsonProperty("language") val language: String?,
    @JsonProperty("code") val code: Code?
)
