/*
 * Converts the two remote document DTO kinds into their app models by copying each field one to
 * one. No state is kept.
 */
package app.mapper3

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.documents.DeprecatedDocument
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.documents.Document
import document.DeprecatedDocument2
import document.Document2

object DocumentMapper {

    /**
     * The deprecated form carries extension and a processed flag but no timestamps.
     */
    fun mapDeprecatedDocument(dto: DeprecatedDocument): DeprecatedDocument2 {
        return dto.let {
            DeprecatedDocument2(
                id = it.id,
                filename = it.filename,
                content = it.content,
                extension = it.extension,
                mimeType = it.mimeType,
                processed = it.processed
            )
        }
    }

    /**
     * The current form carries expiredAt, createdAt and updatedAt in place of extension and
     * processed, and every value passes through unchanged.
     */
    fun mapDocument(dto: Document): Document2 {
        return dto.let {
            Document2(
                id = it.id,
                filename = it.filename,
                content = it.content,
                mimeType = it.mimeType,
                expiredAt = it.expiredAt,
                createdAt = it.createdAt,
                updatedAt = it.updatedAt
            )
        }
    }
}
