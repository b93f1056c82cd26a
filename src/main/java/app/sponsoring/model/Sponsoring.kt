/*
 * A sponsoring record for a contract, giving its platform, type, document id, active flag and
 * creation and update times.
 */
package app.sponsoring.model

import java.util.Date
import java.util.UUID

data class Sponsoring2(
    val id: Long,
    val contractCode: String,
    val platform: SponsoringPlatform,
    val type: SponsoringType,
    val documentId: UUID,
    val active: Boolean,
    val createdAt: Date,
    val updatedAt: Date
) {
    enum class SponsoringPlatform { WEB, MOBILE, TERMINAL }
    enum class SponsoringType { WELCOME_IMAGE }
}
