/*
 * Holds one discount campaign as parsed from JSON, with its own enums for campaign type, promotion
 * type, promo code status and promo code type, and an optional nested promo code record. Each
 * field binds to the JSON name given in its annotation. Enum fields are matched by constant name,
 * so renaming a constant changes the JSON text it expects.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class Campaign(
    @JsonProperty("id") val id: Long,
    @JsonProperty("name") val name: String?,
    @JsonProperty("type") val type: Type,
    @JsonProperty("promotionType") val promotionType: PromotionType,
    @JsonProperty("promoCode") val promoCode: PromoCode?,
    @JsonProperty("discount") val discount: Double,
    @JsonProperty("validityStart") val validityStart: Date,
    @JsonProperty("validityEnd") val validityEnd: Date?,
    @JsonProperty("offersIds") val offersIds: List<Long>?
) {
    enum class Type {
        UNIQUE,
        GENERIC
    }

    enum class PromotionType {
        FIX_AMOUNT,
        PERCENTAGE
    }

    data class PromoCode(
        @JsonProperty("id") val id: Long,
        @JsonProperty("value") val value: String,
        @JsonProperty("status") val status: Status?,
        @JsonProperty("lastUpdate") val lastUpdate: Date?,
        @JsonProperty("subscriptionId") val subscriptionId: Long?,
        @JsonProperty("accountId") val accountId: UUID?,
        @JsonProperty("type") val type: PromoCodeType?
    )

    enum class Status {
        FREE,
        CONSUMED,
        LOCKED
    }

    enum class PromoCodeType {
        NEW,
        RENEWAL
    }
}
