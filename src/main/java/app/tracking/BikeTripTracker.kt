/*
 * Records trip and stop-minute lifecycle callbacks as tracking events. Success callbacks use
 * TrackingHelper.track, and failure callbacks use trackError with the throwable. Several pairs
 * share a tag: onCompleted and onWarning both use "StopMinute_configure", and onCancelled and
 * onSkipped both use "StopMinute_unlock". Entries within a pair differ only by the attached error.
 * Most events carry just the trip's bike number as "bike_number".
 */
package app.tracking

import android.annotation.SuppressLint
import app.callbacks.Listener
import app.opendata.OpenDataStation2
import app.tracking.TrackingParams.StationParams
import app.tracking.TrackingParams.StopMinuteParams
import app.trips.Trip2
import com.fasterxml.jackson.databind.ObjectMapper
import timber.log.Timber

class BikeTripTracker(
    private val mapper: ObjectMapper
) : Listener {

    /**
     * Adds the station id next to the bike number, both as strings.
     */
    override fun onFailedWithResult(trip: Trip2, station: OpenDataStation2, error: Throwable) {
        TrackingHelper.trackError(
            Timber.tag("OF_Station_configure"),
            error,
            mapper,
            StationParams.StationConfigureParams(trip, station)
        )
    }

    override fun onStarted(trip: Trip2) {
        TrackingHelper.track(
            Timber.tag("StopMinute_lock"),
            mapper,
            StopMinuteParams.LockParams(trip)
        )
    }

    override fun onCompleted(trip: Trip2) {
        TrackingHelper.track(
            Timber.tag("StopMinute_configure"),
            mapper,
            StopMinuteParams.TripConfigureParams(trip)
        )
    }

    override fun onCancelled(trip: Trip2) {
        TrackingHelper.track(
            Timber.tag("StopMinute_unlock"),
            mapper,
            StopMinuteParams.UnlockParams(trip)
        )
    }

    /**
     * The force-unlock failure and success use separate tags but the same ForceUnlockParams
     * content.
     */
    override fun onRetryFailed(trip: Trip2, error: Throwable) {
        TrackingHelper.trackError(
            Timber.tag("force_unlocking_error"),
            error,
            mapper,
            StopMinuteParams.ForceUnlockParams(trip)
        )
    }

    override fun onRetried(trip: Trip2) {
        TrackingHelper.track(
            Timber.tag("force_unlocking_success"),
            mapper,
            StopMinuteParams.ForceUnlockParams(trip)
        )
    }

    /**
     * The tag is 27 characters, longer than the 23-character limit that Timber's TimberTagLength
     * lint check enforces, so that check is suppressed here.
     */
    @SuppressLint("TimberTagLength")
    override fun onUnexpectedError(error: Throwable) {
        // Has no trip state to report, so BikeStateChangeParams(null) puts null under both "state"
        // and "last_state".
        TrackingHelper.trackError(
            Timber.tag("StopMinute_bikeStateChanges"),
            error,
            mapper,
            StopMinuteParams.BikeStateChangeParams(null)
        )
    }

    /**
     * Same tag and params as onCompleted; only the attached error tells a warning apart from a
     * completion.
     */
    override fun onWarning(trip: Trip2, error: Throwable) {
        TrackingHelper.trackError(
            Timber.tag("StopMinute_configure"),
            error,
            mapper,
            StopMinuteParams.TripConfigureParams(trip)
        )
    }

    /**
     * Same tag and params as onCancelled, with the error attached.
     */
    override fun onSkipped(trip: Trip2, error: Throwable) {
        TrackingHelper.trackError(
            Timber.tag("StopMinute_unlock"),
            error,
            mapper,
            StopMinuteParams.UnlockParams(trip)
        )
    }
}
