/*
 * Loads the trips for the current device and pushes the result or the error to TripsView on the
 * main scheduler. Every subscription goes into one CompositeDisposable, which is exposed as the
 * job handle. As a lifecycle observer it reacts only to ON_STOP. Loading begins when the fragment
 * calls onStart.
 */
package com.telmerio.vls.app.trips

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import app.accounts.fetch.FetchAccountUseCase
import app.session.SchedulerSet
import app.session.SessionStore
import triplist.TripUseCases
import triplist.TripsPresenterContract
import triplist.TripsView
import java.util.UUID
import javax.inject.Inject

class TripsPresenter @Inject constructor(
    val view: TripsView,
    val useCases: TripUseCases,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : TripsPresenterContract, LifecycleEventObserver {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun getJobHandle(): io.reactivex.disposables.CompositeDisposable {
        return disposables
    }

    fun loadTrips() {
        // The session's deviceId must be a UUID, or the cast throws before the request is built.
        useCases.loadTrips.execute(FetchAccountUseCase.Input(accountManager.deviceId as UUID))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.showLoading()
            }
            .subscribe(view::showTrips, view::showLoadTripsError)
            .addTo(getJobHandle())
    }

    /**
     * Every other lifecycle event is ignored. ON_STOP is delegated to the contract's onStop.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    override fun onStart() {
        loadTrips()
    }
}
