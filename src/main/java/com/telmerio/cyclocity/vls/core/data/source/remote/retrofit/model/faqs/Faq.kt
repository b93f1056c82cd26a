/*
 * An FAQ entry under a topic, with its rank and its contents per language; every field, including
 * the content list, may be null.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.faqs

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class Faq(
    @JsonProperty("id") val id: UUID?,
    @JsonProperty("topicId") val topicId: UUID?,
    @JsonProperty("topicCode") val topicCode: Code?,
    @JsonProperty("contractName") val contractName: String?,
    @JsonProperty("rank") val rank: Int?,
    @JsonProperty("contents") val contents: List<Content>?
)
