/*
 * Models a transaction that bundles Sale2 entries with its own status, amount and payback data;
 * settlement is its only mutable property.
 */
package ledger

import app.offer.Offer2
import java.io.Serializable
import java.util.Date
import java.util.UUID

data class Transaction2(
    val id: UUID,
    val contractCode: String,
    val accountId: UUID,
    val status: SaleStatus,
    val amount: Double,
    val pankey: String?,
    val createdAt: Date,
    val parentId: UUID?,
    val regulationId: UUID?,
    val offerId: Long?,
    val sales: List<Sale2>,
    val paymentRef: String?,
    val paybackAmount: Double,
    val paybackReason: String?,
): Serializable {
    /**
     * Declared in the body and starts null, so the data-class equals, hashCode, copy and toString
     * ignore it.
     */
    var settlement: Offer2? = null

    /**
     * Read-only alias that always returns id.
     */
    val transactionId: UUID get() = id
}
