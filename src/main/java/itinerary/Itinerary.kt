/*
 * Holds one route with its sections, way points, bounds, transport, distance breakdown and
 * duration. At construction it derives an anchor point from the middle point of the middle
 * section; the anchor can be reassigned later.
 */
package itinerary

import java.io.Serializable
import app.account3.Location2

class Itinerary (
    val id: String,
    val type: ItineraryType,
    val sections: List<Section>,
    val wayPoints: List<Location2>,
    val bounds: Bounds,
    val transport: Transport,
    val distances: Distances,
    val duration: Int
): Serializable {
    enum class ItineraryType {
        RECOMMENDED,
        BIS,
        FASTER,
        SAFER,
        DIRECT,
        RIDE,
        VISIT
    }

    /**
     * Returns the element at index size / 2, e.g. index 2 for both 4 and 5 elements; an empty list
     * throws IndexOutOfBoundsException, so sections and the middle section's points must be
     * non-empty.
     */
    private fun <T> List<T>.middleElement(): T {
        return this[size / 2]
    }

    private val middleSection: Section = sections.middleElement()
    private val middlePoint: Location2 = middleSection.points.middleElement()
    var anchorPoint: Location2 = middlePoint

    override fun equals(other: Any?): Boolean {
        // Itineraries of the same type are equal whatever their other properties, matching
        // hashCode, which uses only the type.
        return super.equals(other) || (other is Itinerary && this.type == other.type)
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        return "Itinerary(id=$id, type=$type, sections=$sections, wayPoints=$wayPoints, bounds=$bounds, transport=$transport, distances=$distances, duration=$duration)"
    }
}
