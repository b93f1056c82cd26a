/*
 * A serializable place record whose equality and hash use only placeId. Two instances with the
 * same id compare equal even if their address or location differ.
 */
package places

import app.account3.Location2
import java.io.Serializable

class GooglePlaceDetails(
        val placeId: String,
        val address: String?,
        val location: Location2
) : Serializable {
    override fun equals(other: Any?): Boolean {
        return super.equals(other) || other is GooglePlaceDetails && placeId == other.placeId
    }

    override fun hashCode(): Int = placeId.hashCode()

    override fun toString(): String {
        return "GooglePlaceDetails(placeId=$placeId, address=$address, location=$location)"
    }
}
