package app.reclamation.email

import app.model2.HistoryItem
import app.session.ViewHostProvider
import payment.Account2

/**
 * Implemented by the fragment, as bound in EmailSendModule; its hosted presenter is
 * EmailSendPresenterContract.
 */
interface EmailSendView : ViewHostProvider<EmailSendPresenterContract> {
    fun showAccount(account: Account2)

    fun showDeliveryDetails(subscription: HistoryItem.Subscription2)

    fun showStatus(transaction: HistoryItem.Transaction2)

    fun showRecipients(trip: HistoryItem.Trip2)

    fun showAttachments(park: HistoryItem.Park2)

    fun showSuccess()

    fun showError(t: Throwable)

    fun showSendError(t: Throwable)

    fun showLoading()

    fun hideLoading()

    fun close()
}
