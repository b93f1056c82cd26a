/*
 * Screen contract driven by ItineraryPresenter2, covering progress, load and general errors,
 * itineraries, route endpoints, instruction list, and empty and retry states. ViewHostProvider
 * links the screen to that presenter.
 */
package itinerary.view

import app.map.model.MapItem
import app.session.ViewHostProvider
import itinerary.Instruction
import itinerary.Itinerary
import ui.dialog.ConfirmDialog

interface ItineraryView : ViewHostProvider<ItineraryPresenter2> {

    fun showProgress()

    fun showLoadError(error: Throwable)

    fun hideProgress()

    fun showItineraries(itineraries: List<Itinerary>)

    fun showDepartureAndArrival(departure: MapItem, arrival: MapItem)

    fun showInstructionList(instructions: List<Instruction>)

    fun showError(error: Throwable)

    fun clearRoute()

    fun showEmpty()

    fun showRetry()
}
