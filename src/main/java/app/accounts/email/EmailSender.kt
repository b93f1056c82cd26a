/*
 * Sends a mail about one history item. It picks the MailRepository method that matches the item's
 * subtype and passes the account and mail body along unchanged. Inside run, this is the history
 * item, so each branch hands the smart-cast subtype to its method.
 */
package app.accounts.email

import app.accounts.contract.EmailSenderContract
import app.model2.HistoryItem
import app.service.MailRepository
import javax.inject.Inject

class EmailSender @Inject constructor(
    private val emailRepository: MailRepository
) : EmailSenderContract {

    override fun execute(input: EmailSenderContract.EmailSendInput) =
        input.historyItem.run {
            // This when is the function's value, so it must be exhaustive: a new HistoryItem
            // subtype needs its own branch here.
            when (this) {
                is HistoryItem.Transaction -> {
                    emailRepository.sendTransactionMail(input.account, this, input.mailBody)
                }
                is HistoryItem.Park -> {
                    emailRepository.sendParkMail(input.account, this, input.mailBody)
                }
                is HistoryItem.Trip -> {
                    emailRepository.sendTripMail(input.account, this, input.mailBody)
                }
                is HistoryItem.Subscription -> {
                    emailRepository.sendSubscriptionMail(input.account, this, input.mailBody)
                }
            }
        }
}
