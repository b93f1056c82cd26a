/*
 * Room row describing a sponsoring asset tied to a document, with platform and type enums; every
 * column is non-null.
 */
package app.account3

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.UUID

@Entity
data class Sponsoring2(
    @PrimaryKey val id: Long,
    val contract: String,
    val platform: SponsoringPlatform,
    val type: SponsoringType,
    val documentId: UUID,
    val active: Boolean,
    val createdAt: Date,
    val updatedAt: Date,
) {

    override fun toString(): String =
        "Sponsoring(id=$id, contract=$contract, platform=$platform, type=$type, documentId=$documentId, " +
            "active=$active, createdAt=$createdAt, updatedAt=$updatedAt)"

    /**
     * WELCOME_IMAGE is the only value, so every row carries it.
     */
    enum class SponsoringType {
        WELCOME_IMAGE,
    }

    enum class SponsoringPlatform {
        WEB,
        MOBILE,
        TERMINAL,
    }
}
