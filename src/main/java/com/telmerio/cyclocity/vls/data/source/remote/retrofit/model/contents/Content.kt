/*
 * A server content item mapped by Jackson from the named properties: its id, its locale, a
 * ContentType and its body as a string.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.contents

import app.content.ContentType
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class Content(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("locale") val locale: String,
    @JsonProperty("contentType") val contentType: ContentType,
    @JsonProperty("obj") val obj: String
)
