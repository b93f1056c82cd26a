/*
 * Pairs an optional status value with a locking flag; PeriodItem scans a list of these to derive
 * its lock and badge association flags.
 */
package subscription.model

import java.io.Serializable

data class SubscriptionStatus2(
    val value: StatusValue?,
    val locking: Boolean
) : Serializable {

    enum class StatusValue {
        CLOSED,
        INCOMPLETE_FILE,
        EXPIRED,
        ADDRESS_EMPTY,
        NOT_VALID_YET,
        BADGE_ORDER_IN_PROGRESS,
        BADGE_WAITING_ASSOCIATION,
        BADGE_WAITING_MANDATORY_ASSOCIATION,
        BADGE_TEMPORARY_ASSOCIATED
    }

    override fun toString(): String = "SubscriptionStatus(value=$value, locking=$locking)"
}
