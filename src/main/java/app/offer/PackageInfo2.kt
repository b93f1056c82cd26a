/*
 * Carries a priced package: offer and subtype ids, an optional campaign, initial price, reduction,
 * final price, optional subscription end date and accepted payment methods.
 */
package app.offer

import app.config2.PaymentType
import java.util.Date

data class PackageInfo2(
    val campaignId: Long?,
    val campaignType: Campaign2.CampaignType?,
    val offerId: Long,
    val subtypeKiwiId: Long,
    val initialPrice: Double,
    val reductionAmount: Double,
    val finalPrice: Double,
    val subscriptionEndDate: Date?,
    val paymentMethods: List<PaymentType>
) {
    /**
     * True for any nonzero reduction, negative or NaN included, since the exact IEEE comparison
     * treats only 0.0 and -0.0 as zero.
     */
    val isReduced
        get() = reductionAmount != 0.0

    override fun toString(): String =
        "PackageInfo(campaignId=$campaignId, campaignType=$campaignType, offerId=$offerId, " +
            "subtypeKiwiId=$subtypeKiwiId, initialPrice=$initialPrice, reductionAmount=$reductionAmount, " +
            "finalPrice=$finalPrice, subscriptionEndDate=$subscriptionEndDate, paymentMethods=$paymentMethods)"
}
