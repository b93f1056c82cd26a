package station

import java.io.Serializable

/**
 * Holds main and overflow availability separately, the same split as StationCapacity.
 */
data class StationAvailabilities(
    val main: StationAvailability,
    val overflow: StationAvailability
) : Serializable
