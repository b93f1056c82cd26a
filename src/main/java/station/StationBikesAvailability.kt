/*
 * Holds four bike counts as plain Ints, with no check against negative values or between totals.
 */
package station

import java.io.Serializable

data class StationBikesAvailability2(
        val mechanical: Int,
        val electrical: Int,
        val electricalRemovableBattery: Int,
        val electricalInternalBattery: Int
) : Serializable
