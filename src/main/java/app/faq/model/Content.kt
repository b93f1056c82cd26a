/*
 * One FAQ entry's question and response in a language, all nullable.
 */
package app.faq.model

data class FaqContent(
    val question: String?,
    val response: String?,
    val language: String?
)
