/*
 * Room table row for a news item keyed by UUID; lastModified, description and image may be null.
 */
package app.account3

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.UUID

@Entity
data class News2(
    @PrimaryKey val id: UUID,
    val lastModified: Date?,
    val author: String,
    val highPriority: Boolean,
    val title: String,
    val description: String?,
    val image: String?,
)
