/*
 * Drives a park detail screen: it loads one park by its open-data number, reports load progress
 * and results to the view, and runs the open-park flow behind login, permission and proximity
 * checks. Each Android ON_START reloads the park, and every Rx subscription is collected in one
 * CompositeDisposable. Favorites are toggled by park number, and the menu is refreshed after each
 * change.
 */
package com.telmerio.vls.app.park

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitApiException
import com.telmerio.cyclocity.vls.domain.map.exception.LocationException
import app.session.SessionStore
import app.session.SchedulerSet
import app.ui.dialog.UserEvent
import app.extensions.addTo
import javax.inject.Inject
import app.opendata.OpenDataPark2
import presentation.BasePresenter
import presentation.ParkUseCases
import parkdetail.ParkView
import parks.usecase.ProximityCheck

class ParkPresenter @Inject constructor(
    val view: ParkView,
    val useCases: ParkUseCases,
    val openDataPark: OpenDataPark2,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : BasePresenter,
    LifecycleEventObserver {

    /**
     * Becomes true only after a load succeeds and is never cleared here, so isLoaded reports
     * whether any load has ever completed.
     */
    private var loaded: Boolean = false

    /**
     * Holds every subscription this presenter makes through addTo, so they can be disposed
     * together.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()


    override fun getDisposables(): io.reactivex.disposables.CompositeDisposable {
        return disposables
    }

    override fun onCreate() {

    }
    override fun onStart(){
        // Hands the view the open-data park before loading, and the reload happens on every start,
        // not only the first.
        view.setParkPresenter(openDataPark)
        loadPark(true)
    }
   
    private fun handleOpenParkException(it:Throwable){
        // The progress shown by openPark is hidden first, whatever the error. A proximity failure
        // shows a location error, an API error flagged as lacking a valid parking subscription
        // asks for login, and anything else goes to the generic error display.
        view.hideOpenParkProgress()
        when (it) {
            is LocationException.Proximity -> {
                view.showLocationError()
            }
            is RetrofitApiException -> {
                if (it.apiError.isNoValidParkingSubscription) {
                    view.showLoginRequired()
                } else {
                    view.showError(it)
                }
            }
            else -> view.showError(it)
        }
    }
    fun loadPark(fromNetwork:Boolean) {
        // Results arrive on the main scheduler. doOnSubscribe and doFinally bracket the load with
        // start and finish callbacks, and failures go to showLoadingError without setting loaded.
        useCases.loadPark.execute(openDataPark.number)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.onLoadParkStarted()
            }.doFinally(view::onLoadParkFinished)
            .subscribe({
                loaded = true
                view.onParkLoaded(it)
            }, view::showLoadingError).addTo(getDisposables())
    }

    override fun refreshPark(){
        // Prefers the location of the loaded park and falls back to the open-data location when
        // that is null.
        val location = useCases.loadPark.park.location ?: openDataPark.location
        view.updateLocation(location)
    }

    override fun openPark() {
        // Checks run in order, login first and then location permission; only when both pass is
        // the park opened.
        if (!useCases.account.currentState().isLoggedIn()) {
            view.requestAuthentication(UserEvent.OPEN_PARK, true)
        } else if (!view.hasLocationPermission()) {
            view.requestLocationPermission()
        } else {
            val email = accountManager.email as String
            val park = useCases.loadPark.park
            val odPark = openDataPark
            // Nothing here subscribes to this chain; it is passed into the use case, so
            // showLoading and hideLoading fire only when it is subscribed downstream.
            val location = view.getMyLocation()
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showLoading() }
                .doFinally(view::hideLoading)
            useCases.openPark
                .execute(ProximityCheck.Input(email, park, odPark, location))
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe {
                    view.showOpenParkProgress()
                }
                .subscribe(view::openPark, ::handleOpenParkException).addTo(getDisposables())
        }
    }

    override fun isLoaded():Boolean=loaded

    fun isFavorite(): Boolean = useCases.favorites.isFavorite(openDataPark.number)

    fun addFavorite() {
        useCases.favorites.add(openDataPark.number)
        // The menu is refreshed after the favorite set changes so the view can redraw it from the
        // new state.
        view.refreshMenu()
    }

    fun removeFavorite() {
        useCases.favorites.remove(openDataPark.number)
        view.refreshMenu()
    }

    override fun onDestroy() {
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only start and stop events are acted on; every other lifecycle event is ignored.
        when(event){
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

}
