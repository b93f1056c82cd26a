package app.accounts.contract

import app.model2.HistoryItem
import app.model2.MailBody2
import io.reactivex.Completable
import usecase.UseCase
import java.util.UUID

/**
 * Sends a complaint mail about one item of the account's history.
 */
interface EmailSenderContract : UseCase<EmailSenderContract.EmailSendInput, Completable> {

    data class EmailSendInput(
        val account: UUID,
        val historyItem: HistoryItem,
        val mailBody: MailBody2
    )
}
