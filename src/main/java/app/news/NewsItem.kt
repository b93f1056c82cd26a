/*
 * Represents one news entry as a Serializable value object whose equality, hash and string form
 * cover all seven fields, including the nullable date, description and image.
 */
package app.news

import java.io.Serializable
import java.util.Date
import java.util.UUID

class NewsItem(
    val id: UUID,
    val lastModified: Date?,
    val author: String,
    val highPriority: Boolean,
    val title: String,
    val description: String?,
    val image: String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsItem) return false

        if (id != other.id) return false
        // Date equality compares millisecond timestamps, and two null dates count as equal.
        if (lastModified != other.lastModified) return false
        if (author != other.author) return false
        if (highPriority != other.highPriority) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Each nullable field adds 0 when it is null. Items that differ only in one field being
        // null or present usually hash differently, while two nulls match, as equals requires.
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + author.hashCode()
        result = 31 * result + (if (highPriority) 1 else 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    /**
     * The string starts with News, not with the class name.
     */
    override fun toString(): String {
        return "News" +
                "(id=$id" +
                ", lastModified=$lastModified" +
                ", author=$author" +
                ", highPriority=$highPriority" +
                ", title=$title" +
                ", description=$description" +
                ", image=$image" +
                ")"
    }
}
