/*
 * A document record mapped by Jackson, with an id and an optional filename, MIME type, extension,
 * raw content bytes and processed flag; every field except the id may be null.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.documents

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class DeprecatedDocument(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("filename") val filename: String?,
    @JsonProperty("mimeType") val mimeType: String?,
    @JsonProperty("extension") val extension: String?,
    @JsonProperty("content") val content: ByteArray?,
    @JsonProperty("processed") val processed: Boolean?
)
