/*
 * Describes a subscription tied to an account, with its badge, lock flag and list of periods; the
 * optional type drives the lifetime or short-term check.
 */
package subscription.model

import java.io.Serializable
import java.util.UUID

/**
 * @property type [SubscriptionType] type of the parent subscription
 *
 * @property periods [List<SubscriptionPeriod2>] available subscription periods
 */
data class Subscription2(
    val id: UUID,
    val displayableId: String,
    val accountEmail: String,
    val accountId: UUID,
    val type: SubscriptionType?,
    val periods: List<SubscriptionPeriod2>,
    val badgeId: Long,
    val locked: Boolean
) : Serializable {

    enum class SubscriptionType {
        LT, ST, UB, PARK, BATTERY
    }

    /**
     * Returns false when type is null, and also for UB, PARK or BATTERY.
     */
    fun isLifetimeOrShortTerm(): Boolean = type == SubscriptionType.LT || type == SubscriptionType.ST

    override fun toString(): String =
        "Subscription(id=$id, displayableId=$displayableId, accountEmail=$accountEmail, " +
                "accountId=$accountId, type=$type, periods=$periods, badgeId=$badgeId, locked=$locked)"
}
