package payment

import java.io.Serializable
import java.util.UUID

/**
 * An alert raised on the account, for a subscription when subscriptionId is set.
 */
data class AccountOffer(
    val alertType: AlertType,
    val isBlockingStatus: Boolean,
    val subscriptionId: UUID?
) : Serializable {

    enum class AlertType {
        PAYMENT_REJECTED,
        POST_PAYMENT_REJECTED,
        INVALID_CB,
        NO_VALID_SUBSCRIPTIONS,
        PROOF_WAITING,
        EXPIRING_CB,
        EXPIRING_SUBSCRIPTION,
        EXPIRING_SOON_SUBSCRIPTION
    }
}
