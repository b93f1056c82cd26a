/*
 * Wraps one subscription period with its parent subscription, statuses, offer and period type, and
 * precomputes boolean flags from them. The flags are evaluated once at construction and are
 * declared in the body, so equals, hashCode and copy ignore them.
 */
package subscription.model

import app.offer.Offer2
import java.io.Serializable

data class PeriodItem(
    val origin: SubscriptionPeriod2,
    val subscription: Subscription2,
    val statuses: List<SubscriptionStatus2>,
    val offer: Offer2,
    val type: SubscriptionPeriod2.PeriodType
) : Serializable {
    val isCurrent: Boolean = type == SubscriptionPeriod2.PeriodType.CURRENT
    val isPast: Boolean = type == SubscriptionPeriod2.PeriodType.PAST
    val isFuture: Boolean = type == SubscriptionPeriod2.PeriodType.FUTURE
    /**
     * True if any status is locking; an empty statuses list gives false.
     */
    val hasLockingStatus: Boolean = statuses.any { it.locking }
    val hasTemporaryAssociation: Boolean =
        statuses.any { it.value == SubscriptionStatus2.StatusValue.BADGE_TEMPORARY_ASSOCIATED }
    val hasWaitingAssociation: Boolean =
        statuses.any { it.value == SubscriptionStatus2.StatusValue.BADGE_WAITING_ASSOCIATION }

    override fun toString(): String =
        "PeriodItem(origin=$origin, subscription=$subscription, statuses=$statuses, offer=$offer, type=$type)"
}
