/*
 * Names a supplement and its chosen items for a process request; delivery is a plain String here,
 * not Supplement.DeliveryType.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.processes

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class SupplementParam(
    @JsonProperty("id") val id: UUID?,
    @JsonProperty("items") val items: List<UUID>?,
    @JsonProperty("delivery") val delivery: String?
)
