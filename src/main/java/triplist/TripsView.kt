package triplist

import app.trips.Trip2

/**
 * TripsModule binds TripsFragment as this view.
 */
interface TripsView {

    fun showLoading()

    fun showTrips(trips: List<Trip2>)

    fun showLoadTripsError(error: Throwable)
}
