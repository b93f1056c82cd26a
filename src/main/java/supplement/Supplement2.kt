/*
 * Serializable supplement with a UUID id, offer and contract references, optional display fields,
 * item UUIDs and delivery choices; count uses a nested three-value enum.
 */
package supplement

import java.io.Serializable
import java.util.UUID

data class Supplement2(
    val id: UUID,
    val offer: Long,
    val contract: String,
    val order: Int?,
    val label: String?,
    val description: String?,
    val paymentPlace: PaymentPlace2?,
    val paymentFrequency: PaymentFrequency2?,
    val count: SupplementCount2?,
    val items: List<UUID>,
    val deliveries: List<Delivery2>
) : Serializable {
    enum class SupplementCount2 {
        MANDATORY,
        ONE,
        MANY
    }
}
