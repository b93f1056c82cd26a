/*
 * Filter for FAQ lookups; every field defaults to null when omitted.
 */
package app.faq.model

import java.util.UUID

data class FaqCriteria(
    val topicId: UUID? = null,
    val language: String? = null,
    val code: TopicCode? = null
)
