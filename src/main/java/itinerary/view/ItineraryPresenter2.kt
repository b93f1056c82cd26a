/*
 * Presenter contract for the itinerary screen: a ViewHost that takes route endpoints, refreshes,
 * and reacts to a chosen itinerary.
 */
package itinerary.view

import app.map.model.MapItem
import app.session.ViewHost
import itinerary.Itinerary

interface ItineraryPresenter2 : ViewHost {

    fun setDeparture(place: MapItem)

    fun onPlaceSelected(myLocationItem: MapItem.CurrentLocation?)

    fun setArrival(place: MapItem)

    fun refresh()

    fun selectInstruction(itinerary: Itinerary)
}
