/*
 * Pairs a mail message text with its attachments; its `toString` labels the output `MailBody`, not
 * `MailBody2`.
 */
package app.model2

import document.Attachment

data class MailBody2(
    val message: String,
    val attachments: List<Attachment>
) {
    override fun toString(): String = "MailBody(message=$message, attachments=$attachments)"
}
