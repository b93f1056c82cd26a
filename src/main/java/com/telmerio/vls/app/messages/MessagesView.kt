/*
 * Callbacks the messages presenter uses: registration results, map visibility and opening
 * navigation.
 */
package com.telmerio.vls.app.messages

import app.device.Device2
import app.trip3.TripEventType

interface MessagesView {

    fun onRegisterDeviceSuccess(device: Device2)

    val isMapVisible: Boolean

    fun openNavigation(type: TripEventType)

    fun onRegisterDeviceError(error: Throwable)
}
