/*
 * Maps remote Content DTOs to Content2 models, one at a time or as a list.
 */
package app.mapper3

import app.content.Content2
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.contents.Content

object ContentMapper {

    /**
     * Copies each field one to one.
     */
    fun mapContent(dto: Content)
            = Content2(id = dto.id,
        locale = dto.locale,
        contentType = dto.contentType,
        obj = dto.obj)

    /**
     * Keeps the input order, and an empty list gives an empty list.
     */
    fun mapContents(dto: List<Content>)
            = dto.map { content -> mapContent(content) }

}
