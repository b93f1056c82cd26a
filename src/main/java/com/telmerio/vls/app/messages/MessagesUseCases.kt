/*
 * Holder for the account flow that the messages presenter runs to register the device.
 */
package com.telmerio.vls.app.messages

import app.messages.contract.AccountFlow

interface MessagesUseCases {
    val registerDevice: AccountFlow
}
