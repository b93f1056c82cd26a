/*
 * A document mapped by Jackson, with its id, filename, MIME type and content bytes plus its
 * creation and update dates; only expiredAt may be null.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.documents

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class Document(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("filename") val filename: String,
    @JsonProperty("mimeType") val mimeType: String,
    @JsonProperty("content") val content: ByteArray,
    @JsonProperty("expiredAt") val expiredAt: Date?,
    @JsonProperty("createdAt") val createdAt: Date,
    @JsonProperty("updatedAt") val updatedAt: Date
)
