package app.account3

import java.util.Date
import java.util.UUID

/**
 * lastModified, description and image may be null; the remaining fields never are.
 */
data class News(
    val id: UUID,
    val lastModified: Date?,
    val author: String,
    val highPriority: Boolean,
    val title: String,
    val description: String?,
    val image: String?,
)
