/*
 * Carries optional inputs for pricing a package: a promo code, start and birth dates, a bike model
 * id, a payment method and the chosen option ids, each of which may be null.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.PaymentMethod
import java.util.Date

data class PackageOptions(
    @JsonProperty("promocode") val promocode: String?,
    @JsonProperty("subscriptionStart") val subscriptionStart: Date?,
    @JsonProperty("birthDate") val birthDate: Date?,
    @JsonProperty("bikeModelId") val bikeModelId: Long?,
    @JsonProperty("paymentMethod") val paymentMethod: PaymentMethod?,
    @JsonProperty("optionIds") val optionIds: List<Long>?
)
