/*
 * Models one sale on an account as an immutable, Serializable value, and Transaction2 holds these
 * in its sales list. Its links to a subscription, parent sale, transaction and additional info are
 * all nullable, so a sale can exist without any of them. Amount and paybackAmount are plain
 * Doubles and are always present.
 */
package ledger

import app.offer.CustomerSegment
import subscription.model.Subscription2
import java.io.Serializable
import java.util.Date
import java.util.UUID

data class Sale2(
    val id: UUID,
    val contract: String,
    val accountId: UUID,
    val subscriptionId: UUID?,
    val externalRef: String?,
    val nature: SaleKind?,
    val saleDate: Date,
    val amount: Double,
    val direction: Direction2?,
    val status: SaleStatus,
    val transactionId: UUID?,
    val subscriptionType: Subscription2.SubscriptionType?,
    val saleAdditionnalInfo: SaleAdditionalInfo2?,
    val pankey: String?,
    val parentId: UUID?,
    val paybackAmount: Double,
    val accountType: CustomerSegment?
): Serializable {
    /**
     * Sale categories; because the nature field is nullable, a sale may have no category at all.
     */
    enum class SaleKind  {
        CAUTION,
        REFUND,
        NEW_BADGE,
        SUBSCRIPTION,
        RENEWAL,
        CONSUMPTION,
        SUBSCRIPTION_REDUCTION,
        RENEWAL_REDUCTION,
        CONSUMPTION_REDUCTION,
        SERVICE,
        CREDIT_RECOVERY,
        DEBIT_RECOVERY,
        REGULARIZATION,
        BIKE,
        OPTION,
        INSURANCE,
        EQUIPMENT
    }
}
