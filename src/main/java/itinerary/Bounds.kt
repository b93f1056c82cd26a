/*
 * Serializable box given by its northeast and southwest corner locations.
 */
package itinerary

import java.io.Serializable
import app.account3.Location2

data class Bounds(
    val northeast: Location2,
    val southwest: Location2
) : Serializable
