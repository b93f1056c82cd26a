/*
 * Describes one add-on option parsed from JSON; id, name, description, amount and validityStart
 * are required, while type, subtype, payment place and frequency may be absent.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class Option(
    @JsonProperty("id") val id: Long,
    @JsonProperty("name") val name: String,
    @JsonProperty("description") val description: String,
    @JsonProperty("type") val type: Type?,
    @JsonProperty("subType") val subType: SubType?,
    @JsonProperty("amount") val amount: Long,
    @JsonProperty("paymentPlace") val paymentPlace: PaymentPlace?,
    @JsonProperty("paymentFrequency") val paymentFrequency: Offer.PaymentFrequency?,
    @JsonProperty("validityStart") val validityStart: Date,
    @JsonProperty("validityEnd") val validityEnd: Date?
) {
    enum class Type {
        EQUIPMENT,
        SERVICE,
        INSURANCE,
        DELIVERY
    }

    /**
     * SubType is a separate nullable field, so nothing here ties a DELIVERY_ subtype to the
     * DELIVERY type.
     */
    enum class SubType {
        DELIVERY_SHOP,
        DELIVERY_HOME
    }

    enum class PaymentPlace {
        SHOP,
        ONLINE
    }
}
