/*
 * Models a promo code whose id and value are required while status, last update, subscription,
 * account and type may each be null.
 */
package app.offer

import java.util.Date
import java.util.UUID

data class PromoCode2(
    val id: Long,
    val value: String,
    val status: PromoCodeStatus?,
    val lastUpdate: Date?,
    val subscriptionId: Long?,
    val accountId: UUID?,
    val type: PromoCodeType?
) {
    override fun toString(): String =
        "PromoCode(id=$id, value=$value, status=$status, lastUpdate=$lastUpdate, " +
            "subscriptionId=$subscriptionId, accountId=$accountId, type=$type)"

    /**
     * Three states, one of which the nullable status field holds when set.
     */
    enum class PromoCodeStatus {
        FREE,
        CONSUMED,
        LOCKED
    }

    enum class PromoCodeType {
        NEW,
        RENEWAL
    }
}
