/*
 * Turns push message data into trip logging and, when the map is showing, into opening navigation.
 * It also runs device registration and reports the result back to the view. Each message is
 * matched by its "type" entry against the TripEventType constant names.
 */
package com.telmerio.vls.app.messages

import app.extensions.addTo
import app.messages.MessageListener
import app.trip3.TripEventType
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MessagesPresenterImpl @Inject constructor(
    private val service: MessagesView,
    private val useCases: MessagesUseCases,
    private val logger: MessageListener
) : MessagesPresenter {

    override val jobHandle: CompositeDisposable = CompositeDisposable()

    override fun onStart() {
    }

    /**
     * Subscribes to the registration flow and sends success or error to the view; the subscription
     * is kept in jobHandle.
     */
    override fun registerDevice() {
        useCases.registerDevice.execute()
            .subscribe(
                { service.onRegisterDeviceSuccess(it) },
                { service.onRegisterDeviceError(it) }
            ).addTo(jobHandle)
    }

    override fun handleMessageData(data: Map<String, String>) {
        // Read once, so the logging call and the navigation decision use the same visibility
        // value.
        val isInForeground = service.isMapVisible
        // A missing "type" key gives null and reaches the else branch. An unknown value also
        // gives null.
        val type = data["type"]?.run { TripEventType.values().firstOrNull { it.name == this } }
        when (type) {
            TripEventType.RIDE_START -> {
                // Ride has started
                logger.onTripStart(isInForeground)

                // Navigation opens only when the map fragment or the free-bike dialog is the
                // pending state of a foreground app; otherwise the trip event is only logged.
                if (isInForeground && type != null) {
                    service.openNavigation(type)
                }
            }
            TripEventType.RIDE_END -> {
                // Ride has ended
                logger.onTripEnd(isInForeground)

                if (isInForeground && type != null) {
                    service.openNavigation(type)
                }
            }
            else -> {
                // An empty payload is dropped silently. Any other payload whose "type" is missing
                // or names no TripEventType constant is logged as an unknown message.
                if (data.isNotEmpty()) {
                    logger.onUnknownMessage(data, isInForeground)
                }
            }
        }
    }
}
