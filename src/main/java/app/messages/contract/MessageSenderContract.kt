package app.messages.contract

import app.device.Device2
import io.reactivex.Observable
import usecase.UseCase
import java.util.UUID

/**
 * Unregisters this device from the messages of the given account.
 */
interface MessageSenderContract : UseCase<MessageSenderContract.SendMessageInput, Observable<Device2>> {

    data class SendMessageInput(val accountId: UUID)
}
