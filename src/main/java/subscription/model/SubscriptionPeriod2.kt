/*
 * Describes one validity window of a subscription, linked by subscriptionId and offerId, with
 * optional renewal details; PeriodType classifies a period as past, current or future.
 */
package subscription.model

import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * @property renewalDetails [RenewalDetails2] contains the details regarding subscription's renewal
 * operation
 */
data class SubscriptionPeriod2(
    val id: UUID,
    val subscriptionId: UUID,
    val offerId: Long,
    val renewalDetails: RenewalDetails2?,
    val validityStart: Date,
    val validityEnd: Date
) : Serializable {

    /**
     * PeriodItem turns this value into its isPast, isCurrent and isFuture flags.
     */
    enum class PeriodType {
        PAST, CURRENT, FUTURE
    }

    override fun toString(): String =
        "SubscriptionPeriod(id=$id, subscriptionId=$subscriptionId, offerId=$offerId, " +
                "renewalDetails=$renewalDetails, validityStart=$validityStart, validityEnd=$validityEnd)"
}
