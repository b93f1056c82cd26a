/*
 * Writes one Timber line per booking or release outcome: successes at info level, failures at
 * warning level with the throwable attached so its stack trace is kept.
 */
package logging

import app.trips.ReleaseBikeResponse2
import bike.Bike2
import booking.Booking2
import javax.inject.Inject
import timber.log.Timber

/**
 * Logs the bookings and releases made from the station screen.
 */
class StationLogger @Inject constructor() {

    fun onBookingSuccess(booking: Booking2) {
        Timber.i("Bike booked: %s", booking.id)
    }

    fun onBookingError(error: Throwable) {
        Timber.w(error, "Bike booking failed")
    }

    fun onBikeReleased(bike: Bike2, response: ReleaseBikeResponse2) {
        // The %d placeholder needs bike.number to be an integral number.
        Timber.i("Bike %d released: %s", bike.number, response.transactionState)
    }

    fun onReleaseError(bike: Bike2, error: Throwable) {
        Timber.w(error, "Release of bike %d failed", bike.number)
    }
}
