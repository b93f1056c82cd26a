/*
 * An FAQ item tied to a topic and contract, with its per-language contents.
 */
package app.faq.model

import java.io.Serializable
import java.util.UUID

data class Faq2(
    val id: UUID?,
    val topicId: UUID?,
    val topicCode: TopicCode?,
    val contract: String?,
    val rank: Int?,
    val contents: List<FaqContent>
) : Serializable
