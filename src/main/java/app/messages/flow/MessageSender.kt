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
     * Passes the account id straight through; registry errors reach subscribers unchanged.
     */
    override fun execute(input: MessageSenderContract.SendMessageInput): Observable<Device2> =
        messagesRepository.unregister(input.accountId)
}
