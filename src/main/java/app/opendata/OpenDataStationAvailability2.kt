/*
 * Counts a station's free stands and bikes, with the bikes broken down by kind. Equality and
 * hashing cover all seven counts. cargoBikes is the only mutable one, so a changed value changes
 * both results for this object.
 */
package app.opendata

import java.io.Serializable

class OpenDataStationAvailability2(
    val stands: Int,
    val bikes: Int,
    val mechanicalBikes: Int,
    val electricalBikes: Int,
    val electricalInternalBatteryBikes: Int,
    val electricalRemovableBatteryBikes: Int,
    var cargoBikes: Int
) : Serializable {
    /**
     * Compares every count, including the mutable cargoBikes; one differing count makes the
     * objects unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenDataStationAvailability2) return false
        if (stands != other.stands) return false
        if (bikes != other.bikes) return false
        if (mechanicalBikes != other.mechanicalBikes) return false
        if (electricalBikes != other.electricalBikes) return false
        if (electricalInternalBatteryBikes != other.electricalInternalBatteryBikes) return false
        if (electricalRemovableBatteryBikes != other.electricalRemovableBatteryBikes) return false
        return cargoBikes == other.cargoBikes
    }

    /**
     * Folds the seven counts in declaration order with multiplier 31. With stands 1 and the rest
     * 0, the result is 31^6 = 887503681. Large counts wrap around on Int overflow.
     */
    override fun hashCode(): Int {
        var result = stands
        result = 31 * result + bikes
        result = 31 * result + mechanicalBikes
        result = 31 * result + electricalBikes
        result = 31 * result + electricalInternalBatteryBikes
        result = 31 * result + electricalRemovableBatteryBikes
        result = 31 * result + cargoBikes
        return result
    }

    override fun toString(): String {
        return "OpenDataStationAvailability(" +
            "stands=$stands, " +
            "bikes=$bikes, " +
            "mechanicalBikes=$mechanicalBikes, " +
            "electricalBikes=$electricalBikes, " +
            "electricalInternalBatteryBikes=$electricalInternalBatteryBikes, " +
            "electricalRemovableBatteryBikes=$electricalRemovableBatteryBikes, " +
            "cargoBikes=$cargoBikes" +
            ")"
    }
}
