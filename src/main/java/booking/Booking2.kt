/*
 * Holds one booking: the account and subscription it belongs to, the bike, an optional station
 * with station and stand numbers, and an end time. equals, hashCode and toString are written out
 * by hand over the same nine properties, so a property added to the constructor must be added to
 * all three or equal bookings may hash differently.
 */
package booking

import java.util.Date
import java.util.UUID

class Booking2  constructor(val id: UUID
                                      , val contractName: String
                                      , val accountId: UUID
                                      , val subscriptionId: UUID
                                      , val stationId: UUID?
                                      , val stationNumber: Int?
                                      , val standNumber: Short?
                                      , val bikeId: UUID
                                      , val endTime: Date)   {

    /**
     * Returns true if this object is equal to the other Object, or false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Booking2) return false
        // Two bookings are equal only when all nine properties match; endTime is compared with
        // Date.equals, which compares millisecond timestamps.
        if (id != other.id) return false
        if (contractName != other.contractName) return false
        if (accountId != other.accountId) return false
        if (subscriptionId != other.subscriptionId) return false
        if (stationId != other.stationId) return false
        if (stationNumber != other.stationNumber) return false
        if (standNumber != other.standNumber) return false
        if (bikeId != other.bikeId) return false
        if (endTime != other.endTime) return false
        return true
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 before adding the next property's hash; a
        // null station field adds 0, so a booking with no station hashes like one whose station
        // field hashes to 0.
        var result = id.hashCode()
        result = 31 * result + contractName.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + subscriptionId.hashCode()
        result = 31 * result + (stationId?.hashCode() ?: 0)
        result = 31 * result + (stationNumber?.hashCode() ?: 0)
        result = 31 * result + (standNumber?.hashCode() ?: 0)
        result = 31 * result + bikeId.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        return "Booking(id=$id, contractName=$contractName, accountId=$accountId, subscriptionId=$subscriptionId, stationId=$stationId, stationNumber=$stationNumber, standNumber=$standNumber, bikeId=$bikeId, endTime=$endTime)"
    }
}
