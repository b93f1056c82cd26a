/*
 * Holds one trip record as a Serializable value, with a nested status enum. Every field is
 * nullable except price and reducedPrice.
 */
package app.trips

import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * Because the class is Serializable, every property type must serialize as well, and UUID, Date,
 * String, the boxed numbers and the enum all do.
 */
data class Trip2(
    val id: UUID?,
    val movementRef: String?,
    val subscriptionId: UUID?,
    val subscriptionRef: String?,
    val status: TripStatus?,
    val bikeNumber: Int?,
    val startDateTime: Date?,
    val startStation: Long?,
    val endDateTime: Date?,
    val endStation: Long?,
    val duration: Int?,
    val rewardsEarned: Int?,
    val rewardsSpent: Int?,
    val price: Double,
    val reducedPrice: Double,
    val discount: Double?,
    val token: String?
) : Serializable {

    enum class TripStatus {
        REQUESTED,
        STARTED,
        FINISHED,
        REJECTED,
        TIMEOUT,
        PAUSED,
        AUTO_FINISHED,
        ERROR,
        WARNING
    }
}
