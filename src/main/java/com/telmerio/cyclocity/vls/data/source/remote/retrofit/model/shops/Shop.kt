/*
 * Jackson-mapped model of a shop from the remote API, identified by a UUID and tied to a contract
 * name. Only id, contractName and name are non-null; every other field may be null, including the
 * nested address, hours, services and content lists.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime
import java.util.UUID

data class Shop(
    @JsonProperty("id")
    val id: UUID,
    @JsonProperty("contractName")
    val contractName: String,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("address")
    val address: Address?,
    @JsonProperty("businessHours")
    val businessHours: List<BusinessHour>?,
    @JsonProperty("services")
    val services: List<ShopService>?,
    @JsonProperty("status")
    val status: ShopStatus?,
    @JsonProperty("content")
    val content: List<Content>?,
    @JsonProperty("createdAt")
    val createdAt: LocalDateTime?,
    @JsonProperty("updatedAt")
    val updatedAt: LocalDateTime?
) {
    /**
     * Status names Jackson reads from the status field by constant name.
     */
    enum class ShopStatus {
        OPEN,
        CLOSED,
        TEMPORARILY_CLOSED,
        UNKNOWN
    }
}
