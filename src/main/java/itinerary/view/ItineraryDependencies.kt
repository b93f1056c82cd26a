/*
 * Groups two itinerary use cases into one injectable object, typed exactly as declared.
 */
package itinerary.view

import app.itinerary.GetItineraries
import app.itinerary.GetRoutes

interface ItineraryDependencies {

    val loadItineraries: GetRoutes

    val loadInstructions: GetItineraries
}
