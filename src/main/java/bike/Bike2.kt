/*
 * Holds the app's own bike record: position at a station and stand, status, battery, lock and
 * rating. Unlike the remote Bike, type, status, battery and rating are never null here, and both
 * enums add an UNKNOWN value that the remote enums lack.
 */
package bike

import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * A bike of the fleet, where it stands and what state it is in.
 */
data class Bike2(
    val bikeId: UUID,
    val number: Int,
    val contract: String?,
    val type: BikeType,
    val frameId: String?,
    val description: String?,
    val stationNumber: Int?,
    val standNumber: Int?,
    val status: BikeStatus,
    val hasBattery: Boolean,
    val battery: BikeBattery,
    val hasLock: Boolean,
    val lock: BikeLock?,
    val rating: BikeRating,
    val isChecked: Boolean,
    val createdAt: Date?,
    val updatedAt: Date?
) : Serializable {

    enum class BikeType {
        ELECTRICAL,
        MECHANICAL,
        UNKNOWN
    }

    /**
     * BikeItem reads AVAILABLE, together with a stand number, and RESERVED, without a booking, to
     * set its availability and reservation flags.
     */
    enum class BikeStatus {
        WAITING_FOR_BINDING,
        TESTED,
        VALIDATED,
        AVAILABLE,
        RENTED,
        RENTED_MINUTE_DEPOSE,
        BLOCKED,
        STOLEN,
        MAINTENANCE,
        UNREACHABLE,
        DELETED,
        POWERED_OFF,
        RESERVED,
        UNKNOWN
    }
}
