package app.accounts.email

import app.accounts.contract.EmailSenderContract
import app.model2.HistoryItem
import app.service.MailRepository
import javax.inject.Inject

class EmailSender @Inject constructor(
    private val emailRepository: MailRepository
) : EmailSenderContract {

    /**
     * The mail call depends on the runtime type of historyItem; every branch passes the same
     * accountId and order.
     */
    override fun sendEmail(input: EmailSenderContract.EmailSendInput) =
        input.historyItem.run {
            // This when is the return value, so it must be exhaustive. A new HistoryItem subtype
            // stops compilation until it gets a branch.
            when (this) {
                is HistoryItem.Transaction2 -> {
                    emailRepository.sendTransactionMail(input.accountId, this, input.order)
                }
                is HistoryItem.Park2 -> {
                    emailRepository.sendParkMail(input.accountId, this, input.order)
                }
                is HistoryItem.Trip2 -> {
                    emailRepository.sendTripMail(input.accountId, this, input.order)
                }
                is HistoryItem.Subscription2 -> {
                    emailRepository.sendSubscriptionMail(input.accountId, this, input.order)
                }
            }
        }
}
