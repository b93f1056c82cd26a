package app.account3

/**
 * Pairs the availability counts of one stand group with that group's capacity.
 */
data class OpenDataStands(
    val availabilities: OpenDataStationAvailability,
    val capacity: Int,
)
