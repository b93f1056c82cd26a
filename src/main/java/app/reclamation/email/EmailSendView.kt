/*
 * Lists the display operations the email-send screen offers its presenter. These cover showing the
 * account and each HistoryItem subtype, loading and progress state, success, load and send errors,
 * and closing.
 */
package app.reclamation.email

import app.model2.HistoryItem
import app.session.ViewHostProvider
import payment.Account2

interface EmailSendView : ViewHostProvider<EmailSendPresenterContract> {
    fun showAccount(account: Account2)

    fun showDeliveryDetails(subscription: HistoryItem.Subscription)

    fun showStatus(transaction: HistoryItem.Transaction)

    fun showRecipients(trip: HistoryItem.Trip)

    fun showAttachments(park: HistoryItem.Park)

    fun showSuccess()

    fun showError(t: Throwable)

    fun showSendError(t: Throwable)

    fun showLoading()

    fun hideProgress()

    fun close()
}
