/*
 * Drives the trip details view. On start it shows the trip it was given, then reloads that trip
 * and keeps the result, so refreshTrip redraws the newest copy. Reward configurations load only
 * when requested. Both requests are observed on the main scheduler and share the view's loading
 * indicator. Both are added to one CompositeDisposable, which is exposed as jobHandle.
 */
package com.telmerio.vls.app.trips.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.trips.TripItem
import app.extensions.addTo
import app.session.SchedulerSet
import app.session.SessionStore
import app.trip.TripUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.UUID
import javax.inject.Inject

class TripPresenter @Inject constructor(
    val view: TripView,
    val useCases: TripUseCases,
    private var tripItem: TripItem,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : TripPresenterContract, LifecycleEventObserver {
    /**
     * As a getter, jobHandle reads disposables on each call, even though that field is declared
     * below it.
     */
    override val jobHandle: CompositeDisposable
        get() = disposables
    private val disposables = CompositeDisposable()

    override fun onStart() {
        view.showTripData(tripItem)
        loadData()
    }

    override fun refreshTrip() {
        view.showTrip(tripItem)
    }

    fun loadData() {
        // deviceId is cast to a non-null UUID, so a null or non-UUID id throws while the input is
        // built; the request uses the current trip's origin.
        useCases.loadData.execute(
            TripUseCase.Input(accountManager.deviceId as UUID, tripItem.origin)
        )
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe(this::onLoadStarted)
            .doFinally { view.hideLoading() }
            .subscribe(this::onTripLoaded, view::showErrorDialog)
            .addTo(jobHandle)
    }

    override fun loadRewardConfigurations() {
        useCases.loadRewardConfigurations.execute()
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe(this::onRewardLoadStarted)
            .doFinally { view.hideLoading() }
            .subscribe(view::showRewardConfigurations, view::showRewardConfigurationsError)
            .addTo(jobHandle)
    }

    private fun onLoadStarted(disposable: Disposable) {
        view.showLoading()
    }

    private fun onRewardLoadStarted(disposable: Disposable) {
        view.showLoading()
    }

    private fun onTripLoaded(tripItem: TripItem) {
        // Replaces the injected trip, so later refreshTrip calls show the loaded version.
        this.tripItem = tripItem
        view.showTripData(tripItem)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_STOP is handled here; ON_START and other events are ignored.
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }
}
