/*
 * Holds one park's open-data record as a serializable, map-locatable item whose identity rests on
 * number alone.
 */
package app.opendata

import app.config2.Availability
import com.telmerio.vls.app.location.LocatedItem
import app.account3.Location2
import java.io.Serializable

class OpenDataPark2(
    val contractName: String,
    val name: String,
    val number: Int,
    val status: ParkStatus?,
    val location: Location2,
    val hasSurveillance: Boolean,
    val isFree: Boolean,
    val availability: Availability
) : LocatedItem, Serializable {
    /**
     * super.equals is the identity check, so two parks match when they are the same object or
     * share number; parks with equal numbers but different names or contracts are equal.
     */
    override fun equals(other: Any?) =
        super.equals(other) || (other is OpenDataPark2) && number == other.number

    /**
     * Hashes the decimal text of number, so parks that are equal also hash alike; number 42 hashes
     * as "42".hashCode().
     */
    override fun hashCode() = number.toString().hashCode()

    override fun toString(): String {
        return "OpenDataPark(" +
            "contractName=$contractName, " +
            "name=$name, " +
            "number=$number, " +
            "status=$status, " +
            "location=$location, " +
            "hasSurveillance=$hasSurveillance, " +
            "isFree=$isFree, " +
            "availability=$availability" +
            ")"
    }

    enum class ParkStatus { OPEN, CLOSED, INACTIVE; }
}
