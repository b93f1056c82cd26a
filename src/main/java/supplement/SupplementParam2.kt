/*
 * Holds an optional UUID, optional item UUID list and optional delivery type.
 */
package supplement

import java.util.UUID

data class SupplementParam2(
    val id: UUID?,
    val items: List<UUID>?,
    val delivery: Delivery2.DeliveryType2?
)
