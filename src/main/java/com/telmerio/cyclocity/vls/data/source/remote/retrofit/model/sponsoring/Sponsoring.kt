/*
 * Jackson model of a sponsoring record that points, by UUID, to a document for one contract,
 * platform and type, with an active flag. Every field is non-null, and timestamps use
 * java.util.Date rather than LocalDateTime.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.sponsoring

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class Sponsoring(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("contractCode")
    val contractCode: String,
    @JsonProperty("platform")
    val platform: Platform,
    @JsonProperty("type")
    val type: Type,
    @JsonProperty("documentId")
    val documentId: UUID,
    @JsonProperty("active")
    val active: Boolean,
    @JsonProperty("createdAt")
    val createdAt: Date,
    @JsonProperty("updatedAt")
    val updatedAt: Date
) {
    enum class Platform {
        WEB,
        MOBILE,
        TERMINAL
    }

    /**
     * With a single constant, every instance of this model has type WELCOME_IMAGE.
     */
    enum class Type {
        WELCOME_IMAGE
    }
}
