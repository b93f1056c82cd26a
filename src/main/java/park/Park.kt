/*
 * Holds a park's identity, address, location, opening details and facility flags as a serializable
 * data class. Nullable fields cover optional details, and nested enums give status, locker type
 * and access type.
 */
package park

import app.config2.Availability
import java.io.Serializable
import java.util.UUID
import app.account3.Location2

/**
 * Java serialization needs every non-transient property type, including Location2 and
 * Availability, to be serializable itself, or writing fails at runtime.
 */
data class Park2(
    val id: UUID,
    val name: String,
    val number: Int,
    val address: String?,
    val zipCode: String?,
    val city: String?,
    val location: Location2?,
    val accessType: AccessType?,
    val lockerType: LockerType?,
    val status: ParkStatus?,
    val hasElectricSupport: Boolean,
    val hasSurveillance: Boolean,
    val isFree: Boolean,
    val openingHours: String?,
    val comments: String?,
    val hasControlledOpening: Boolean,
    val availability: Availability,
    val managerName: String?
) : Serializable {
    enum class ParkStatus {
        OPEN, CLOSED, INACTIVE
    }

    enum class LockerType {
        SINGLE, COLLECTIVE
    }

    enum class AccessType {
        FREE_ACCESS, SECURED
    }
}
