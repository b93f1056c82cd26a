/*
 * An offer's badge: name, description, type, accepted payment methods, validity window, rate plan
 * and ordering fields. Only id and type are required, so a badge always has a type, even when that
 * type is NO_BADGE.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.PaymentMethod
import java.util.Date
import java.util.UUID

data class Badge(
    @JsonProperty("id") val id: Long,
    @JsonProperty("name") val name: String?,
    @JsonProperty("description") val description: String?,
    @JsonProperty("type") val type: Type,
    @JsonProperty("paymentMethods") val paymentMethods: List<PaymentMethod>?,
    @JsonProperty("validityStart") val validityStart: Date?,
    @JsonProperty("validityEnd") val validityEnd: Date?,
    @JsonProperty("ratePlanId") val ratePlanId: UUID?,
    @JsonProperty("amountReedit") val amountReedit: Long?,
    @JsonProperty("isControlledPlugIn") val isControlledPlugIn: Boolean?,
    @JsonProperty("badgeOrder") val badgeOrder: Short?,
    @JsonProperty("canBeOrdered") val canBeOrdered: Boolean?
) {
    /**
     * NO_BADGE is a type value of its own rather than a missing type.
     */
    enum class Type {
        OWNER,
        EXTERNAL,
        TICKET,
        NO_BADGE
    }
}
