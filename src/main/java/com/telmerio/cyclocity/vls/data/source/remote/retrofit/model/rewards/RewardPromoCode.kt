/*
 * A promo code tied to an offer and a badge, mapped by Jackson, with the badge type and the number
 * of rewards spent.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards

import com.fasterxml.jackson.annotation.JsonProperty
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Badge

data class RewardPromoCode(
    @JsonProperty("promoCode") val promoCode: String,
    @JsonProperty("offerId") val offerId: Long,
    @JsonProperty("badgeId") val badgeId: Long,
    @JsonProperty("badgeType") val badgeType: Badge.Type,
    @JsonProperty("rewardsSpent") val rewardsSpent: Int
)
