package app.account3

import java.util.UUID

/**
 * subscriptionId is nullable, so an alert need not point to a subscription.
 */
data class Alert2(
    val value: AlertType,
    val isBlockingStatus: Boolean,
    val subscriptionId: UUID?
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
     * Labelled Alert rather than Alert2.
     */
    override fun toString(): String =
        "Alert(value=$value, isBlockingStatus=$isBlockingStatus, subscriptionId=$subscriptionId)"
}
