package util

import app.account3.Location2
import geo.LatLngUtils

/**
 * Positions shown or sent as text.
 */
object TextFormatter {

    /** The start of a route when the user's position is unknown: the centre of the city served. */
    fun defaultLocation(): Location2 =
        LatLngUtils.getLocation().let { Location2(it.latitude, it.longitude) }
}
