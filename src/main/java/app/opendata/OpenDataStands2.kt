/*
 * Pairs an availability breakdown with a capacity as a serializable value that is compared field
 * by field.
 */
package app.opendata

import java.io.Serializable

class OpenDataStands2(
    val availabilities: OpenDataStationAvailability2,
    val capacity: Int
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenDataStands2) return false
        if (availabilities != other.availabilities) return false
        return capacity == other.capacity
    }

    /**
     * Combines both fields with multiplier 31, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = availabilities.hashCode()
        result = 31 * result + capacity
        return result
    }

    override fun toString(): String {
        return "OpenDataStands(availabilities=$availabilities, capacity=$capacity)"
    }
}
