/*
 * Jackson model linking a shop to one Service with an activated flag; Shop holds a nullable list
 * of these, and only the timestamps here may be null.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime
import java.util.UUID

data class ShopService(
    @JsonProperty("id")
    val id: UUID,
    @JsonProperty("service")
    val service: Service,
    @JsonProperty("activated")
    val activated: Boolean,
    @JsonProperty("createdAt")
    val createdAt: LocalDateTime?,
    @JsonProperty("updatedAt")
    val updatedAt: LocalDateTime?
)
