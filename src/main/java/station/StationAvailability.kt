/*
 * Counts free stands and available bikes of each kind for one area of a station.
 */
package station

import java.io.Serializable

data class StationAvailability2(
        val stands: Int,
        val bikes: StationBikesAvailability2
) : Serializable
