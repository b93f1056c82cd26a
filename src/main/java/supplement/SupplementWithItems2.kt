/*
 * Serializable holder of an optional UUID and optional list of item UUIDs.
 */
package supplement

import java.io.Serializable
import java.util.UUID

data class SupplementWithItems2(
    val id: UUID?,
    val items: List<UUID>?
) : Serializable
