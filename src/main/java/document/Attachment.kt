/*
 * Holds an attachment's metadata and bytes; the generated equals compares data by array reference.
 */
package document

data class Attachment(
    val name: String?,
    val uri: String,
    val mimeType: String?,
    val size: Int,
    val data: ByteArray
)
