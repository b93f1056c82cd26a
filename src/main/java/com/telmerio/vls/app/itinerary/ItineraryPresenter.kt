/*
 * Drives an itinerary screen by holding a mutable departure and arrival MapItem pair, redrawing
 * the pair on the view whenever either item changes or the two are swapped, and fetching bike
 * routes and per-itinerary instructions through the injected use cases. Each request is observed
 * on the main scheduler, and its subscription is added to jobHandle, so disposing that composite
 * ends the pending work. Lifecycle ON_START and ON_STOP events reach onStart and onStop through
 * onStateChanged. onPlaceSelected reads whatever positions the two items hold when it is called,
 * so setDeparture, setArrival or refresh must run first for a change to reach the route request.
 */
package com.telmerio.vls.app.itinerary

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import itinerary.Itinerary
import itinerary.Transport
import app.extensions.addTo
import app.geo.GeoDistance
import io.reactivex.disposables.CompositeDisposable
import itinerary.view.ItineraryDependencies
import itinerary.view.ItineraryPresenter2
import itinerary.view.ItineraryView
import app.map.model.MapItem
import places.mapper.PlaceMapper
import app.session.SchedulerSet
import app.itinerary.GetItineraries
import app.itinerary.GetRoutes
import javax.inject.Inject
import javax.inject.Named

class ItineraryPresenter @Inject constructor(
    val useCases: ItineraryDependencies,
    val view: ItineraryView,
    @Named("departure") var departureItem: MapItem,
    @Named("arrival") var arrivalItem: MapItem,
    private val schedulers: SchedulerSet
) : ItineraryPresenter2, LifecycleEventObserver {

    /**
     * Shared by every request started here, so disposing or clearing it cancels the route and
     * instruction subscriptions still in flight.
     */
    override val jobHandle: CompositeDisposable = CompositeDisposable()

    private fun renderItineraries(itineraries: List<Itinerary>) {
        // An empty result only hides the progress indicator and shows no list, leaving the empty
        // state that onPlaceSelected set before the request.
        if (itineraries.isEmpty()) {
            view.hideProgress()
        } else {
            view.showItineraries(itineraries)
        }
    }

    override fun setDeparture(item: MapItem) {
        departureItem = item
        view.showDepartureAndArrival(item, arrivalItem)
    }

    override fun onPlaceSelected(myLocationItem: MapItem.CurrentLocation?) {
        view.showEmpty()
        // Runs before the positions are read, so a departure or arrival that is a CurrentLocation
        // is first replaced by the latest fix.
        updateMyLocation(myLocationItem)
        val departure = PlaceMapper.fromLatLng(departureItem.position)
        val arrival = PlaceMapper.fromLatLng(arrivalItem.position)
        // Pairs farther apart than 50_000, as measured by GeoDistance, get the retry and progress
        // calls on the view and return without any request being made.
        if (GeoDistance.distanceBetween(departure, arrival) > 50_000) {
            view.showRetry()
            view.showProgress()
            return
        }
        // Routes are requested for Transport.BIKE. doFinally runs after success, error or
        // disposal, so showProgress is called whichever way the request ends.
        val subscription = useCases.loadItineraries.execute(
            GetRoutes.Input(
                departure,
                arrival,
                Transport.BIKE
            )
        ).observeOn(schedulers.mainScheduler)
            .doFinally { view.showProgress() }.subscribe({ renderItineraries(it) },
                { throwable -> view.showError(throwable) })

        // Stored in jobHandle so that disposing it ends the pending request.
        subscription.addTo(jobHandle)
    }

    /**
     * Only items that are currently CurrentLocation are replaced, and a null fix leaves both
     * unchanged. For example, with a CurrentLocation departure, a station as arrival and a
     * non-null fix, only the departure changes. The replacement is itself a CurrentLocation, so
     * later calls keep updating it.
     */
    fun updateMyLocation(myLocationItem: MapItem.CurrentLocation?) {
        if (departureItem is MapItem.CurrentLocation && myLocationItem != null) {
            departureItem = myLocationItem
        }
        if (arrivalItem is MapItem.CurrentLocation && myLocationItem != null) {
            arrivalItem = myLocationItem
        }
    }

    override fun setArrival(item: MapItem) {
        arrivalItem = item
        view.showDepartureAndArrival(departureItem, item)
    }

    override fun refresh() {
        // Swaps the two items through a temporary and redraws them, but does not reload routes.
        val tmp = arrivalItem
        arrivalItem = departureItem
        departureItem = tmp
        view.showDepartureAndArrival(departureItem, arrivalItem)
    }

    override fun selectInstruction(itinerary: Itinerary) {
        // doOnSubscribe clears the drawn route before the instruction request runs, and the
        // instructions or the error then go to the view on the main scheduler.
        val subscription = useCases.loadInstructions.execute(
            GetItineraries.Input(itinerary.id)
        )
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { showLoading() }
            .subscribe({ instructions ->
                view.showInstructionList(instructions)
            }, { throwable ->
                view.showLoadError(throwable)
            })
        subscription.addTo(jobHandle)
    }

    override fun onStart() {
        view.showDepartureAndArrival(departureItem, arrivalItem)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only start and stop are forwarded, and every other lifecycle event is ignored.
        when (event) {
            Lifecycle.Event.ON_START -> {
                onStart()
            }

            Lifecycle.Event.ON_STOP -> {
                onStop()
            }
            else -> Unit
        }
    }

    private fun showLoading() {
        view.clearRoute()
    }
}
