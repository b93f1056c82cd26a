/*
 * Immutable priced item record with optional validity dates, an optional external link and one
 * nullable tags string.
 */
package app.offer

import java.util.Date
import java.util.UUID

data class Item2(
        val id: UUID,
        val label: String,
        val description: String,
        val basePrice: Double,
        val validityStart: Date?,
        val validityEnd: Date?,
        val externalLink: String?,
        val tags: String?
)
