/*
 * A localized content entry with an id, a locale, a ContentType and a string body.
 */
package app.content

import java.util.UUID

data class Content2(val id: UUID,
                    val locale: String,
                    val contentType: ContentType,
                    val obj: String) {

    /**
     * The printed label is Content, not the class name Content2.
     */
    override fun toString(): String =
            "Content(" +
                    "id=$id, " +
                    "locale=$locale, " +
                    "contentType=$contentType, " +
                    "obj=$obj" +
                    ")"
}
