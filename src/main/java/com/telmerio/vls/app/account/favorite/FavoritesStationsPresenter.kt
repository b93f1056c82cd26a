/*
 * Drives the favourite stations screen. onStart loads the bookmarked stations of the signed-in
 * account, and removeStation sends a bookmark request for one station. Both run on the use cases,
 * deliver on the main scheduler, and wrap the call in loading and progress callbacks. Both also
 * add their subscription to jobHandle. ON_STOP from the activity's lifecycle calls onStop.
 */
package com.telmerio.vls.app.account.favorite

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import app.opendata.OpenDataStation2
import app.session.SchedulerSet
import app.session.SessionStore
import app.stations.AccountStationsUseCase
import app.stations.StationBookmarkUseCase
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import javax.inject.Inject

/**
 * Loads the stations bookmarked on the signed-in account and removes them on request.
 */
class FavoritesStationsPresenter @Inject constructor(
    val view: FavoritesStationsView,
    val useCases: FavoritesStationsUseCases,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : FavoritesStationsPresenterContract, LifecycleEventObserver {
    /**
     * Holds every subscription this presenter starts.
     */
    override val jobHandle: CompositeDisposable = CompositeDisposable()

    /**
     * Each call starts a new request, so calling it twice shows the list from whichever answer
     * arrives last.
     */
    fun loadStations() {
        // The cast throws if deviceId is not a UUID.
        useCases.accountStations.execute(
            AccountStationsUseCase.Input(
                accountId = accountManager.deviceId as UUID
            )
        )
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideProgress() }
            .subscribe(
                { view.showStations(it) },
                { view.showLoadError(it) }
            )
            .addTo(jobHandle)
    }

    /**
     * On success the view removes the station locally; the list is not reloaded. doFinally hides
     * progress after success, error or disposal.
     */
    override fun removeStation(station: OpenDataStation2) {
        useCases.stationBookmark.execute(
            StationBookmarkUseCase.Input(
                accountId = accountManager.deviceId as UUID,
                stationId = station.id
            )
        )
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideProgress() }
            .subscribe(
                { view.onStationRemoved(station) },
                { view.showRemoveError(it) }
            )
            .addTo(jobHandle)
    }

    /**
     * Only ON_STOP is acted on.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                onStop()
            }
            else -> {
                // Ignore this lifecycle event
            }
        }
    }

    override fun onStart() {
        // Loading starts here, and the activity calls this from handleIntent.
        loadStations()
    }
}
