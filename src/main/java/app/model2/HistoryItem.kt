/*
 * Models history entries as a sealed hierarchy of four data classes. A `when` over `HistoryItem`
 * can cover every case without an else branch. Each subclass only carries values and inherits
 * `Serializable` from the parent.
 */
package app.model2

import java.io.Serializable
import java.util.Date
import java.util.UUID
import ledger.SaleStatus

sealed class HistoryItem : Serializable {
    data class Subscription(
        val id: UUID,
        val displayableId: String?,
        val offerTitle: String?,
        val validityStart: Date?,
        val validityEnd: Date?,
        val badgeName: String?
    ) : HistoryItem()

    /**
     * A trip points to its subscription only through the non-null `subscriptionId`; its other
     * fields are nullable, so callers must handle absent values.
     */
    data class Trip(
        val number: String?,
        val subscriptionId: UUID,
        val subscriptionRef: String?,
        val startDateTime: Date?,
        val endDateTime: Date?,
        val movementRef: String?,
        val rewardsEarned: Int?,
        val price: Double?,
        val startStation: String?,
        val endStation: String?,
        val bikeNumber: Int?,

        ) : HistoryItem()

    /**
     * Only `offerId` may be null here; every other field is required.
     */
    data class Transaction(
        val id: UUID,
        val createdDate: Date,
        val status: SaleStatus,
        val amount: Int,
        val subscriptionId: UUID,
        val offerId: Long?
    ) : HistoryItem()

    data class Park(
        val id: UUID,
        val number: Int,
        val name: String
    ) : HistoryItem()
}
