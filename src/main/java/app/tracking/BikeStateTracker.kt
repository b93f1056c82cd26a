/*
 * Turns BikeDefectView callbacks into tracking events under three tags: "trip_ongoing",
 * "bike_release" and "bike_book". Success paths go through TrackingHelper.track, and error paths
 * go through TrackingHelper.trackError with the throwable. Each path builds a new BikeParams map
 * for the event.
 */
package app.tracking

import app.defects.view.BikeDefectView
import app.interactor2.TripStatusUseCase
import app.tracking.TrackingParams.BikeParams
import app.trips.ReleaseBikeResponse2
import bike.Bike2
import booking.Booking2
import com.fasterxml.jackson.databind.ObjectMapper
import timber.log.Timber

class BikeStateTracker(
    private val mapper: ObjectMapper
) : BikeDefectView {
    /**
     * Tracks only when counter is null, which includes a null output. A null output gives
     * TripOngoingParams(null), so "state" is "false". A non-null output with a trip gives "true".
     */
    override fun onRetrieved(output: TripStatusUseCase.Output?) {
        if (output?.counter == null) {
            TrackingHelper.track(
                Timber.tag("trip_ongoing"),
                mapper,
                BikeParams.TripOngoingParams(output?.trip)
            )
        }
    }

    /**
     * Passing a null response leaves "state" null, while "bike_number" still comes from the bike.
     */
    override fun onDefectError(bike: Bike2, error: Throwable?) {
        TrackingHelper.trackError(
            Timber.tag("bike_release"),
            error,
            mapper,
            BikeParams.BikeReleaseParams(bike, null)
        )
    }

    /**
     * BikeBookParams(null) always records "state" as "false" for this error.
     */
    override fun onLoadError(error: Throwable?) {
        TrackingHelper.trackError(
            Timber.tag("bike_book"),
            error,
            mapper,
            BikeParams.BikeBookParams(null)
        )
    }

    /**
     * Shares the "trip_ongoing" tag with onRetrieved, always with "state" set to "false".
     */
    override fun onSendError(error: Throwable?) {
        TrackingHelper.trackError(
            Timber.tag("trip_ongoing"),
            error,
            mapper,
            BikeParams.TripOngoingParams(null)
        )
    }

    /**
     * "state" is the name of the response's transactionState, or null when the response or its
     * state is null.
     */
    override fun onDefectCreated(bike: Bike2, response: ReleaseBikeResponse2?) {
        TrackingHelper.track(
            Timber.tag("bike_release"),
            mapper,
            BikeParams.BikeReleaseParams(bike, response)
        )
    }

    override fun onDefectSent(booking: Booking2) {
        TrackingHelper.track(
            Timber.tag("bike_book"),
            mapper,
            BikeParams.BikeBookParams(booking)
        )
    }
}
