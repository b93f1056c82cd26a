/*
 * Immutable record of a promo code redemption and the rewards spent.
 */
package app.model3

import app.offer.Badge2

data class RewardPromoCode2(
    val promoCode: String,
    val offerId: Long,
    val badgeId: Long,
    val badgeType: Badge2.BadgeType,
    val rewardsSpent: Int
)
