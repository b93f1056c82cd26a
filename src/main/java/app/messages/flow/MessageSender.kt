package app.messages.flow

import account.AccountRegistry
import app.device.Device2
import app.messages.contract.MessageSenderContract
import io.reactivex.Observable
import javax.inject.Inject

class MessageSender @Inject constructor(
    private val messagesRepository: AccountRegistry
) : MessageSenderContract {

    /**
     * Passes the input fields straight through; registry errors reach subscribers unchanged.
     */
    override fun sendMessage(input: MessageSenderContract.SendMessageInput): Observable<Device2> =
        messagesRepository.sendMessage(input.accountId, input.type, input.body)
}
