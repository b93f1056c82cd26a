/*
 * Room entity for one account alert, keyed by a Long that Room generates when the default 0 is
 * left in place. The alert may be linked to a subscription through a nullable id.
 */
package app.account3

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity
data class Alert2(
    val value: AlertType,
    val isBlockingStatus: Boolean,
    val subscriptionId: UUID?,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
) {
    enum class AlertType {
        PAYMENT_REJECTED,
        POST_PAYMENT_REJECTED,
        INVALID_CB,
        EXPIRING_SUBSCRIPTION,
        NO_VALID_SUBSCRIPTIONS,
        PROOF_WAITING,
        EXPIRING_CB,
        EXPIRING_SOON_SUBSCRIPTION
    }

    /**
     * Omits id, so two alerts that differ only in key print the same text.
     */
    override fun toString(): String =
        "Alert(value=$value, isBlockingStatus=$isBlockingStatus, subscriptionId=$subscriptionId)"
}
