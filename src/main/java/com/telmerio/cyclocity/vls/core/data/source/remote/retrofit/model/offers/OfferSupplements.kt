/*
 * Carries a user's choices for an offer: supplements with their selected item ids, a promo code,
 * start and birth dates, a payment method, a delivery type, a bike model id and a renewal flag.
 * Every field is nullable, so any of them can be left out.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.PaymentMethod
import java.util.Date
import java.util.UUID

data class OfferSupplements(
    @JsonProperty("supplements") val supplements: List<SupplementItems>?,
    @JsonProperty("promocode") val promocode: String?,
    @JsonProperty("subscriptionStart") val subscriptionStart: Date?,
    @JsonProperty("birthDate") val birthDate: Date?,
    @JsonProperty("paymentMethod") val paymentMethod: PaymentMethod?,
    @JsonProperty("deliveryType") val deliveryType: Supplement.DeliveryType?,
    @JsonProperty("bikeModelId") val bikeModelId: Long?,
    @JsonProperty("renewal") val renewal: Boolean?
) {
    data class SupplementItems(
        @JsonProperty("id") val id: UUID?,
        @JsonProperty("items") val items: List<UUID>?
    )
}
