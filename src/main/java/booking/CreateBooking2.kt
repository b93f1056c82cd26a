/*
 * Carries the values needed to create a booking: station, its station and stand numbers,
 * subscription and bike, all non-null. Equality, hashing and text form are written by hand over
 * these five properties in the same order.
 */
package booking

import java.util.UUID

class CreateBooking2 constructor(val stationId: UUID
                                      , val stationNumber: Int
                                      , val standNumber: Short
                                      , val subscriptionId: UUID
                                      , val bikeId: UUID){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateBooking2) return false

        if (stationId != other.stationId) return false
        if (stationNumber != other.stationNumber) return false
        if (standNumber != other.standNumber) return false
        if (subscriptionId != other.subscriptionId) return false
        if (bikeId != other.bikeId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stationId.hashCode()
        // The Int station number is added directly and the Short stand number is widened to Int
        // and added; since Int.hashCode returns the value itself, this gives the same result as
        // hashing them.
        result = 31 * result + stationNumber
        result = 31 * result + standNumber
        result = 31 * result + subscriptionId.hashCode()
        result = 31 * result + bikeId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreateBooking(" +
                "stationId=$stationId, " +
                "stationNumber=$stationNumber, " +
                "standNumber=$standNumber, " +
                "subscriptionId=$subscriptionId, " +
                "bikeId=$bikeId" +
                ')'
    }
}
