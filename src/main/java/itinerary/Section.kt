/*
 * One part of an itinerary's path, travelled by bike or on foot, with its points and sharing
 * system name.
 */
package itinerary

import java.io.Serializable
import app.account3.Location2

data class Section(
    private val type: SectionType,
    val points: List<Location2>,
    val sharingSystem: String
) : Serializable {

    /**
     * Section type
     *
     */
    enum class SectionType {
        BIKE, PEDESTRIAN
    }
}
