/*
 * Records push-message events for trip start, trip end and unknown messages. Each event goes to
 * TrackingHelper.track under a "messages_" tag with a ForegroundParams map that carries the
 * foreground flag.
 */
package app.tracking

import app.messages.MessageListener
import com.fasterxml.jackson.databind.ObjectMapper
import timber.log.Timber

class MessageTracker(private val mapper: ObjectMapper) : MessageListener {
    /**
     * The unknown message's entries are copied into the params after "foreground". A data key
     * named "foreground" therefore replaces the flag.
     */
    override fun onUnknownMessage(data: Map<String, Any?>, foreground: Boolean) {
        TrackingHelper.track(
            Timber.tag("messages_unknown"),
            mapper,
            TrackingParams.ForegroundParams.UnknownMessageParams(data, foreground)
        )
    }

    override fun onTripEnd(foreground: Boolean) {
        TrackingHelper.track(
            Timber.tag("messages_tripEnd"),
            mapper,
            TrackingParams.ForegroundParams.TripEndParams(foreground)
        )
    }

    override fun onTripStart(foreground: Boolean) {
        TrackingHelper.track(
            Timber.tag("messages_tripStart"),
            mapper,
            TrackingParams.ForegroundParams.TripStartParams(foreground)
        )
    }

}
