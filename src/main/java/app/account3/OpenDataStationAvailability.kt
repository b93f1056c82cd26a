package app.account3

/**
 * Free stands and bike counts by kind, flattened into columns wherever this is embedded.
 */
data class OpenDataStationAvailability(
    val stands: Int,
    val bikes: Int,
    val mechanicalBikes: Int,
    val electricalBikes: Int,
    val electricalInternalBatteryBikes: Int,
    val electricalRemovableBatteryBikes: Int,
    val cargoBikes: Int,
)
