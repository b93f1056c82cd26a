/*
 * Room entity for a stored file keyed by UUID. It holds the file's bytes inline, together with an
 * optional expiry date and creation and update timestamps.
 */
package app.account3

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.UUID

@Entity
data class Document2(
    @PrimaryKey val id: UUID,
    val filename: String,
    val mimeType: String,
    val content: ByteArray,
    val expiredAt: Date?,
    val createdAt: Date,
    val updatedAt: Date
) {
    /**
     * contentToString writes out every byte value, so the printed text grows with the size of the
     * file.
     */
    override fun toString(): String =
        "Document(id=$id, filename=$filename, mimeType=$mimeType, content=${content.contentToString()}, " +
            "expiredAt=$expiredAt, createdAt=$createdAt, updatedAt=$updatedAt)"
}
