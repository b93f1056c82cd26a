/*
 * Describes a supplement attached to one offer, which it names by the offer's Long id. Along with
 * that id it carries a display order, texts, payment terms, a count rule, selectable item ids and
 * delivery choices.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class Supplement(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("offer") val offer: Long,
    @JsonProperty("contract") val contract: String,
    @JsonProperty("order") val order: Int?,
    @JsonProperty("label") val label: String?,
    @JsonProperty("description") val description: String?,
    @JsonProperty("paymentPlace") val paymentPlace: Option.PaymentPlace?,
    @JsonProperty("paymentFrequency") val paymentFrequency: PaymentFrequency?,
    @JsonProperty("count") val count: Count?,
    @JsonProperty("items") val items: List<UUID>?,
    @JsonProperty("deliveries") val deliveries: List<Delivery>?
) {
    enum class PaymentFrequency {
        ONESHOT,
        MONTHLY
    }

    enum class Count {
        MANDATORY,
        ONE,
        MANY
    }

    data class Delivery(
        @JsonProperty("type") val type: DeliveryType?,
        @JsonProperty("order") val order: Int?,
        @JsonProperty("price") val price: Long?,
        @JsonProperty("optionGhost") val optionGhost: Option?
    )

    enum class DeliveryType {
        HOME,
        SHOP
    }
}
