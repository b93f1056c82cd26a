/*
 * Copies the seven fields of a stored Document2 into the document.Document2 model and back,
 * unchanged and in the same order.
 */
package app.mapper2

import app.account3.Document2

object DocumentMapper {

    fun toDocumentModel(entity: Document2) = document.Document2(
        id = entity.id,
        filename = entity.filename,
        mimeType = entity.mimeType,
        content = entity.content,
        expiredAt = entity.expiredAt,
        createdAt = entity.createdAt,
        updatedAt = entity.updatedAt
    )

    fun toDocumentEntity(model: document.Document2) = Document2(
            id = model.id,
            filename = model.filename,
            mimeType = model.mimeType,
            content = model.content,
            expiredAt = model.expiredAt,
            createdAt = model.createdAt,
            updatedAt = model.updatedAt
    )
}
