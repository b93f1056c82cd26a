/*
 * Records application start, stop and low-memory events. Each method gives TrackingHelper.track a
 * Timber tree tagged with the event name, the shared ObjectMapper and a new params map. That map
 * holds one "state" entry: "started", "stopped" or "low_memory".
 */
package app.tracking

import app.tracking.TrackingParams.ApplicationStateParams
import com.fasterxml.jackson.databind.ObjectMapper
import timber.log.Timber

class ApplicationEventTracker(private val mapper: ObjectMapper) : ApplicationEvents {
    override fun trackStopped() {
        TrackingHelper.track(
            Timber.tag("application_stopped"),
            mapper,
            ApplicationStateParams.StoppedParams())
    }

    override fun trackLowMemory() {
        TrackingHelper.track(
            Timber.tag("application_low_memory"),
            mapper,
            ApplicationStateParams.LowMemoryParams())
    }

    override fun trackStarted() {
        TrackingHelper.track(
            Timber.tag("application_started"),
            mapper,
            ApplicationStateParams.StartedParams())
    }
}
