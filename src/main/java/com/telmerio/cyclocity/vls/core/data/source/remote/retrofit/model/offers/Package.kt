/*
 * Holds a priced package for one offer as parsed from JSON, with an optional campaign id and type,
 * three price figures, an optional end date and the allowed payment methods.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.PaymentMethod
import java.util.Date

data class Package(
    @JsonProperty("campaignId") val campaignId: Long?,
    @JsonProperty("campaignType") val campaignType: Campaign.Type?,
    @JsonProperty("offerId") val offerId: Long,
    @JsonProperty("subtypeKiwiId") val subtypeKiwiId: Long,
    @JsonProperty("initialPrice") val initialPrice: Long,
    @JsonProperty("reductionAmount") val reductionAmount: Long,
    @JsonProperty("finalPrice") val finalPrice: Long,
    @JsonProperty("subscriptionEndDate") val subscriptionEndDate: Date?,
    @JsonProperty("paymentMethods") val paymentMethods: List<PaymentMethod>?
)
