/*
 * The topic codes an FAQ item can carry in topicCode.
 */
package app.faq.model

enum class TopicCode {
    PAY,
    ABO,
    RIDE,
    VLS,
    PARK
}
