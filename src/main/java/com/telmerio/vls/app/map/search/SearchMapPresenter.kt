/*
 * Drives the station search screen. Each call runs one use case as an Rx stream and moves delivery
 * to the main scheduler. It toggles the view's progress indicators around the subscription and
 * reports the result or the error back to SearchMapView. Every subscription is added to a single
 * CompositeDisposable exposed as jobHandle. loadStations keeps the station list in memory and
 * search filters that list, so a search made before stations arrive runs against an empty list.
 * Once stations load, the view's current query is run again.
 */
package com.telmerio.vls.app.map.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import app.interactor2.PlaceDetailsUseCase
import app.interactor2.SearchPlacesUseCase
import app.interactor2.StationSearch
import app.opendata.OpenDataStation2
import app.session.SchedulerSet
import app.account3.Location2
import io.reactivex.disposables.CompositeDisposable
import places.GooglePlace
import geo.LatLngUtils
import places.mapper.PlaceMapper
import javax.inject.Inject

internal class SearchMapPresenter @Inject constructor(
    val view: SearchMapView,
    val useCases: SearchMapUseCases,
    private val schedulers: SchedulerSet
) : SearchMapPresenterContract, LifecycleEventObserver {

    /**
     * Holds the last list from loadStations. It stays empty until a load succeeds, and each
     * success replaces it rather than merging.
     */
    private var stations: List<OpenDataStation2> = emptyList()
    private val disposables: CompositeDisposable = CompositeDisposable()

    override val jobHandle: CompositeDisposable
        get() = disposables

    override fun loadPlaceDetails(place: GooglePlace) {
        // doOnSubscribe shows the loader when the subscription starts. doFinally runs after
        // success, error or disposal, so the loader is hidden on every outcome.
        useCases.loadGooglePlaceDetail.execute(PlaceDetailsUseCase.Input(place))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({ view.showPlaceDetails(it) }, { view.showErrorDialog(it) })
            .addTo(jobHandle)
    }

    override fun loadGooglePlaces(query: String, location: Location2?, showProgress: Boolean) {
        // A missing or zero coordinate falls back to the default location
        val loc = when {
            location == null -> PlaceMapper.fromLatLng(LatLngUtils.getLocation())
            location.latitude == 0.0 || location.longitude == 0.0 -> PlaceMapper.fromLatLng(LatLngUtils.getLocation())
            else -> location
        }

        // The fixed 50000.0 is sent with every query, and callers have no way to change it.
        useCases.loadGooglePlaces.execute(SearchPlacesUseCase.Input(query, 50000.0, loc))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                // When showProgress is false the request never touches the loading indicator, but
                // the flag is still forwarded to showGooglePlaces.
                if (showProgress) {
                    view.showLoading()
                }
            }
            .doFinally {
                if (showProgress) {
                    view.hideLoading()
                }
            }
            .subscribe({ view.showGooglePlaces(showProgress, it) }, { view.showLoadGooglePlacesError(it) })
            .addTo(jobHandle)
    }

    override fun loadStations() {
        useCases.loadStations.execute()
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showStationsLoading() }
            .subscribe({
                // This is stored before the search below runs, because that search reads this
                // field to build its input.
                stations = it
                view.showStations()
                // Runs the view's current query against the fresh list. With foreground false, the
                // general loading indicator stays hidden.
                search(view.searchQuery, foreground = false)
                view.hideStationsLoading()
            }, {
                view.hideStationsLoading()
                view.showErrorDialog(it)
            })
            .addTo(jobHandle)
    }

    override fun loadFavoriteStations() {
        useCases.loadFavoriteStations.execute()
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({ view.showFavorites(it) }, { view.showErrorDialog(it) })
            .addTo(jobHandle)
    }

    override fun search(query: String, foreground: Boolean) {
        // The input captures the stations list as it is at call time, so a later loadStations does
        // not change this request.
        useCases.loadSearch.execute(StationSearch.StationSearchInput(query, stations))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { if (foreground) view.showLoading() }
            .doFinally { if (foreground) view.hideLoading() }
            .subscribe({ view.showSearchResults(query, foreground, it ) }, { view.showErrorDialog(it) })
            .addTo(jobHandle)
    }

    /**
     * Loading is started by the view once its intent is handled, not on start.
     */
    override fun onStart() {
    }

    /**
     * Forwards ON_STOP to onStop and ignores every other lifecycle event.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = when (event) {
        Lifecycle.Event.ON_STOP -> onStop()
        else -> Unit
    }
}
