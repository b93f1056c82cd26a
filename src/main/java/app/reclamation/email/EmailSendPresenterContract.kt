/*
 * Presenter side of the email-send screen, which receives the composed mail body through
 * onEmailResult.
 */
package app.reclamation.email

import app.model2.MailBody2
import app.session.ViewHost

interface EmailSendPresenterContract : ViewHost {

    fun onEmailResult(mailBody: MailBody2)

}
