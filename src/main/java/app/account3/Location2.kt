/*
 * Latitude and longitude pair, marked Serializable so it can go through Java serialization.
 */
package app.account3

import java.io.Serializable

data class Location2(
    val latitude: Double,
    val longitude: Double
) : Serializable {

    override fun toString(): String =
        "Location(latitude=$latitude, longitude=$longitude)"
}
