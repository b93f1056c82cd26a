/*
 * Declares what the map screen can ask of its presenter: showing trips, locations and stations,
 * checking whether a location is inside, toggling location and map controls, and selecting or
 * hiding stations, on top of ViewHost.
 */
package app.map.ui

import app.account3.Location2
import app.session.ViewHost
import app.trips.Trip2
import java.util.UUID

interface MapPresenting : ViewHost {

    val selectedStation: Trip2?

    fun showTrip(
        tripId: UUID?
    )

    fun showLocation(
        location: Location2?
    )

    fun isLocationInside(
        location: Location2?
    ): Boolean

    fun setLocationEnabled(
        enabled: Boolean
    )

    fun setMapControls(
        controlsEnabled: Boolean,
        compassEnabled: Boolean
    )

    fun showStation(
        station: Trip2
    )

    fun selectStation(
        station: Trip2
    )

    fun showStationWithLocation(
        station: Trip2,
        location: Location2?)

    fun hideStation(
        station: Trip2
    )
}
