/*
 * Document record in which every field except id is nullable, including processed.
 */
package document

import java.util.UUID

data class DeprecatedDocument2(
    val id: UUID,
    val filename: String?,
    val mimeType: String?,
    val extension: String?,
    val content: ByteArray?,
    val processed: Boolean?
)
