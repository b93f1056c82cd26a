/*
 * Document record with required content and timestamps; expiredAt is its only nullable field.
 */
package document

import java.util.Date
import java.util.UUID

data class Document2(
    val id: UUID,
    val filename: String,
    val mimeType: String,
    val content: ByteArray,
    val expiredAt: Date?,
    val createdAt: Date,
    val updatedAt: Date
)
