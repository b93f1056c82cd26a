/*
 * Room row for a park keyed by number; location and availability are flattened into columns
 * prefixed location_ and availability_.
 */
package app.account3

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Park2(
    @PrimaryKey val number: Int,
    val contractName: String,
    val name: String,
    val status: ParkStatus?,
    @Embedded(prefix = "location_") val location: Location2,
    val hasSurveillance: Boolean,
    val isFree: Boolean,
    @Embedded(prefix = "availability_") val availability: Availability,
) {

    /**
     * Prints under the label OpenDataPark instead of the class name, listing every constructor
     * property in declaration order.
     */
    override fun toString(): String =
        "OpenDataPark(number=$number, contractName=$contractName, name=$name, status=$status, " +
            "location=$location, hasSurveillance=$hasSurveillance, isFree=$isFree, availability=$availability)"

    enum class ParkStatus {
        OPEN,
        CLOSED,
        INACTIVE,
    }
}
