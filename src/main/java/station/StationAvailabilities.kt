/*
 * Pairs the availability of a station's main stands with that of its overflow area.
 */
package station

import java.io.Serializable

data class StationAvailabilities2(
    val main: StationAvailability2,
    val overflow: StationAvailability2
) : Serializable
