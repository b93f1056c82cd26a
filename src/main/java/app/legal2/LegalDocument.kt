/*
 * Describes one version of a legal document: its type, an optional amendment grade, a validity
 * window that may be open at either end, a validity flag and an optional linked document id. It is
 * Serializable so the whole record can be carried as one value.
 */
package app.legal2

import java.io.Serializable
import java.util.Date
import java.util.UUID

data class LegalDocument(
    val version: String,
    val type: DocumentType,
    val amendmentLevel: AmendmentLevel?,
    val validityStart: Date?,
    val validityEnd: Date?,
    val isValid: Boolean,
    val documentId: UUID?
) : Serializable {
    enum class DocumentType {
        VLS, VLD,
        PARKING,
    }

    /**
     * Prints the label CGAU whatever the document type is.
     */
    override fun toString(): String =
        "CGAU(version=$version, type=$type, amendmentLevel=$amendmentLevel, validityStart=$validityStart, " +
            "validityEnd=$validityEnd, isValid=$isValid, documentId=$documentId)"
}
