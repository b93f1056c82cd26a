/*
 * Presenter contract for the messaging service: device registration and handling of incoming
 * message data.
 */
package com.telmerio.vls.app.messages

import app.session.ViewHost

interface MessagesPresenter: ViewHost {
    fun registerDevice()
    fun handleMessageData(data: Map<String, String>)
}
