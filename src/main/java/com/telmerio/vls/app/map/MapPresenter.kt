/*
 * Drives the map screen by turning view requests into RxJava chains over the injected use cases,
 * switching results to the main scheduler and holding every subscription in jobHandle. Trip
 * actions (starting, connecting, ending, unlocking, subscribing) share one shape: they act only
 * while view.isLoading is true, otherwise call view.onMapReady, and most end in observeBike on
 * success. observeBike records the observing flag in BikeObservingStore and maps lock-state
 * changes to view calls and Listener events. Error paths clear that flag, and loadOngoingTrip
 * reads it to resume observing. setLocationEnabled starts the three loads: open data, ongoing trip
 * and account data.
 */
package com.telmerio.vls.app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import lock.ConnectionState
import lock.LockState
import app.callbacks.Listener
import com.telmerio.cyclocity.vls.domain.map.exception.LocationException
import app.defects.view.BikeDefectView
import io.reactivex.disposables.CompositeDisposable
import app.exception.ApiException
import app.exception.DomainException
import app.exception.BikeStationException
import app.extensions.addTo
import app.geo.GeoDistance
import app.account3.Location2
import app.map.ui.BikeObservingStore
import app.map.ui.MapPresenting
import app.map.ui.MapUseCases
import app.map.ui.MapView
import app.map.model.MapItem
import app.opendata.OpenDataStation2
import io.reactivex.Completable
import io.reactivex.Single
import app.session.SchedulerSet
import app.session.SessionStore
import timber.log.Timber
import app.trips.Trip2
import app.interactor2.AccountSubscriptionUseCase
import app.interactor2.BuySubscriptionUseCase
import app.interactor2.ConnectTripUseCase
import app.interactor2.EndTripUseCase
import app.interactor2.LoadStationsUseCase
import app.interactor2.StartTripUseCase
import app.interactor2.TripStateUseCase
import app.interactor2.TripStatusUseCase
import java.util.UUID
import javax.inject.Inject

/**
 * Map Presenter.
 */
class MapPresenter @Inject constructor(
    val view: MapView,
    val state: BikeObservingStore,
    val useCases: MapUseCases,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet,
    private val logger: BikeDefectView,
    private val cgvLogger: Listener
) : MapPresenting, LifecycleEventObserver {

    /**
     * Collects the disposable of every chain this presenter subscribes; nothing in this class
     * clears it.
     */
    override val jobHandle: CompositeDisposable = CompositeDisposable()
    /**
     * Not cached: each read asks the ongoing-trip use case for its current trip, so it can be null
     * when none is known.
     */
    override val selectedStation: Trip2?
        get() = useCases.loadOngoingTrip.currentTrip()

    /**
     * Disposes seven use cases: every trip-related one used below, but not loadOpenData,
     * loadSubscription or loadData. It runs from loadOngoingTrip's doFinally, so it fires whenever
     * that stream ends or is disposed.
     */
    fun disposeUseCases() {
        useCases.loadOngoingTrip.dispose()
        useCases.activateStopMinute.dispose()
        useCases.activateOverflow.dispose()
        useCases.observeBike.dispose()
        useCases.unlockBike.dispose()
        useCases.forceUnlockBike.dispose()
        useCases.activateVia.dispose()
    }

    /**
     * Uses the synchronous loadStations() list and picks the smallest GeoDistance; minBy yields
     * null for an empty list, which isLocationInside turns into false.
     */
    fun findNearestStation(location: Location2): OpenDataStation2? = useCases.loadOpenData
        .loadStations().stations.minBy { GeoDistance.distanceBetween(location, it.location) }

    /**
     * The isLoading guard comes first: when it is false, only onMapReady runs and no trip use case
     * starts.
     */
    override fun showStationWithLocation(trip: Trip2, location: Location2?) {
        when {
            !view.isLoading -> view.onMapReady()
            else -> {
                // askEnableBluetooth hands the use case a Single that switches to the main
                // scheduler before asking the view, so the prompt runs on the UI thread even when
                // called from a background chain.
                val input = StartTripUseCase.Input(
                    trip = trip,
                    stations = useCases.loadOpenData.loadStations().stations,
                    myLocation = location,
                    askEnableBluetooth = { Single.just(true).subscribeOn(schedulers.mainScheduler).flatMap { view.observeFavorites() } }
                )

                // The overlay is shown on subscribe and hideBikeLocked runs in doFinally, so it
                // runs on success, error or disposal alike.
                useCases.activateOverflow.execute(input)
                    .observeOn(schedulers.mainScheduler)
                    .doOnSubscribe { view.showLoadingOverlay() }
                    .doFinally { view.hideBikeLocked() }
                    .subscribe({
                        // On success the map is cleared and live lock-state observation of the
                        // same trip begins.
                        view.clearMarkers()
                        view.hideRefresh()
                        observeBike(trip)
                    }, { throwable ->
                        when (throwable) {
                            is DomainException.UnknownDomainException -> {
                                // An unknown domain error triggers two view calls, while the final
                                // else shows only the force-unlock error.
                                view.showOverflowError(throwable)
                                view.showForceUnlockError(throwable)
                            }
                            is LocationException.Proximity -> view.showMaintenanceError(throwable)
                            is LocationException.Unavailable -> view.showProgress()
                            is ApiException -> when (throwable) {
                                is ApiException.BasicApiException -> view.showActivateError(throwable)
                                is ApiException.EmptyApiException -> view.showLoadError(throwable)
                                is ApiException.SilentApiException -> view.showBikeError(throwable)
                                else -> Unit
                            }
                            else -> view.showForceUnlockError(throwable)
                        }
                        // Runs after every error branch, including ApiException subtypes that show
                        // nothing, so a failed start never leaves the observing flag set.
                        state.clearBikeObserving()
                        useCases.observeBike.dispose()
                    })
                    .addTo(jobHandle)
            }
        }
    }

    /**
     * withCounter is always true here; withDebounce is the caller's choice, for example true when
     * a HANGED lock state triggers a reload.
     */
    fun loadOngoingTrip(withDebounce: Boolean) {
        val input = TripStatusUseCase.Input(
            withCounter = true,
            withDebounce = withDebounce
        )

        // The no-internet indicator is hidden on subscribe and shown again in doFinally, and
        // logger sees each value and any error before the subscriber does.
        useCases.loadOngoingTrip.execute(input)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.hideNoInternet() }
            .doFinally { view.showNoInternet() }
            .doFinally { disposeUseCases() }
            .doOnNext { logger.onRetrieved(it) }
            .doOnError { logger.onSendError(it) }
            .subscribe({
                // The trip is read even when only the counter branch is taken; it is used only for
                // resuming observation.
                val trip = it.trip
                val counter = it.counter

                // The run block executes when counter is null (or when showCountdown itself yields
                // null); a non-null counter only updates the countdown.
                counter?.let(view::showCountdown) ?: run {
                    view.hideSubscribe()
                    view.showNoInternet()

                    // Resumes observation only if the store still says observing, e.g. set by an
                    // earlier observeBike and not cleared by an error.
                    if (state.isBikeObserving()) {
                        observeBike(trip)
                    }
                }

            }, {
                        // On error the observing flag is cleared, so a later successful emission
                        // will not restart observeBike.
                        view.showNoInternet()
                        state.clearBikeObserving()
            })
            .addTo(jobHandle)
    }

    /**
     * Same guard and callback pattern as showStationWithLocation, but the callback waits on
     * view.observeMapStatus().
     */
    override fun showStation(trip: Trip2) {
        when {
            !view.isLoading -> view.onMapReady()
            else -> {
                val input = ConnectTripUseCase.Input(trip) {
                    Single.just(true).subscribeOn(schedulers.mainScheduler).flatMap { view.observeMapStatus() }
                }
                useCases.activateStopMinute.execute(input)
                    .observeOn(schedulers.mainScheduler)
                    .doOnSubscribe { view.showSuccess() }
                    .doFinally { view.showDetailsSheet() }
                    .subscribe({
                        // Success shows locating and starts observing the connected trip.
                        view.showLocating()
                        view.hideRefresh()
                        observeBike(trip)
                    }, { throwable ->
                        if (throwable is DomainException.UnknownDomainException) {
                            // Overflow or unlock error is chosen by type, then the via error and a
                            // DISCONNECTED status are shown for every failure.
                            view.showOverflowError(throwable)
                        } else {
                            view.showUnlockError(throwable)
                        }
                        view.showViaError(throwable)
                        view.showTripStatus(ConnectionState.DISCONNECTED, false)
                        // Clearing the flag and disposing observeBike stops any earlier
                        // observation of this trip.
                        state.clearBikeObserving()
                        useCases.observeBike.dispose()
                    })
                    .addTo(jobHandle)
            }
        }
    }

    /**
     * The Input(false) flag is passed through unchanged; success shows stations, then parks, then
     * resets the camera.
     */
    fun loadOpenData() {
        useCases.loadOpenData
            .execute(LoadStationsUseCase.Input(false))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.hideNoInternet() }
            .doFinally { view.showNoInternet() }
            .subscribe({
                view.showFilteredStations(it.stations)
                view.showStations(it.parks)
                view.resetCamera()
                // Both success and failure close the station detail, so it never stays open on a
                // stale list.
                view.closeStationDetail()
            }, {
                view.showError(it)
                view.closeStationDetail()
            })
            .addTo(jobHandle)
    }

    /**
     * Tracking is stored as enabled only for a logged-in user: loggedIn=false with
     * trackingEnabled=true stores false.
     */
    override fun setMapControls(loggedIn: Boolean, trackingEnabled: Boolean) {
        with(accountManager) {
            isLoggedIn = loggedIn
            isTrackingEnabled = loggedIn && trackingEnabled
        }
    }

    /**
     * The enabled flag becomes loadOngoingTrip's withDebounce; the three loads are independent
     * chains and may finish in any order.
     */
    override fun setLocationEnabled(enabled: Boolean) {
        loadOpenData()
        loadOngoingTrip(enabled)
        loadData()
    }

    /**
     * Sets the observing flag before subscribing, so loadOngoingTrip can resume observation even
     * while this chain is still connecting.
     */
    fun observeBike(trip: Trip2) {
        state.setBikeObserving(true)

        // doOnRetry lets the use case put the view back to CONNECTING on the main scheduler before
        // each retry.
        val input = TripStateUseCase.TripStateInput(
            trip = trip,
            doOnRetry = {
                Completable.complete()
                    .subscribeOn(schedulers.mainScheduler)
                    .doOnComplete { view.showTripStatus(ConnectionState.CONNECTING, false) }
            }
        )

        // Status moves CONNECTING on subscribe, CONNECTED on each value (with the locked flag only
        // for LOCKED), and DISCONNECTED in doFinally once the stream ends or is disposed.
        useCases.observeBike.execute(input)
            .observeOn(schedulers.mainScheduler)
                .doOnError { cgvLogger.onUnexpectedError(it) }
                .doOnSubscribe { view.showTripStatus(ConnectionState.CONNECTING, false) }
                .doOnNext { view.showTripStatus(ConnectionState.CONNECTED, it.state == LockState.LOCKED) }
                .doFinally { view.showTripStatus(ConnectionState.DISCONNECTED, false) }
                .subscribe({
                    // Called for every emission; the rest runs only when the lock state actually
                    // changed.
                    view.showLocationPermission()

                    if (it.changed) {
                        view.hideRefresh()

                        when (it.state) {
                            // Transitions into CAN_BE_LOCKED are read from lastState: from
                            // CAN_NOT_BE_LOCKED it reports completed, from LOCKED cancelled, from
                            // UNKNOWN completed without a view change.
                            LockState.CAN_BE_LOCKED -> when (it.lastState) {
                                LockState.CAN_NOT_BE_LOCKED -> {
                                    view.showRetry()
                                    cgvLogger.onCompleted(trip)
                                }
                                LockState.LOCKED -> {
                                    view.showTripSummary()
                                    cgvLogger.onCancelled(trip)
                                }
                                LockState.UNKNOWN -> cgvLogger.onCompleted(trip)
                                else -> Unit
                            }
                            // Reaching LOCKED shows free floating and reports the trip as started.
                            LockState.LOCKED -> {
                                view.showFreeFloating()
                                cgvLogger.onStarted(trip)
                            }
                            // A hanged lock reloads the ongoing trip with debounce; because the
                            // flag is still set, that reload can call observeBike again.
                            LockState.HANGED -> loadOngoingTrip(true)
                            LockState.TECHNICAL_ISSUE -> view.hideLoading()
                            else -> Unit
                        }
                    }
                }, { throwable ->
                    if (throwable is DomainException.UnknownDomainException) {
                        view.showOverflowError(throwable)
                    } else {
                        view.showUnlockError(throwable)
                    }
                    // Any error clears the flag; doOnError has already reported it to cgvLogger.
                    state.clearBikeObserving()
                })
            .addTo(jobHandle)
    }

    /**
     * hideRefresh runs before subscribing, so it happens even if the unlock fails at once.
     */
    override fun selectStation(trip: Trip2) {
        view.hideRefresh()
        // doOnDispose shows the location permission only when this subscription is disposed;
        // doOnError reports the skip before the subscriber sees it.
        useCases.unlockBike.execute(trip)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.hideFilters() }
            .doOnDispose { view.showLocationPermission() }
            .doOnError { cgvLogger.onSkipped(trip, it) }
            .subscribe({
                view.showBikeLocked()
            }, { throwable ->
                if (throwable is DomainException.UnknownDomainException) {
                    // Errors split on the unknown domain type: overflow error for it, stop error
                    // for the rest.
                    view.showOverflowError(throwable)
                } else {
                    view.showStopError(throwable)
                }
            })
            .addTo(jobHandle)
    }

    /**
     * Needs both a subscription uuid and a stored deviceId; if either is null, or the load fails,
     * login is required.
     */
    override fun showTrip(uuid: UUID?) {
        val deviceId = accountManager.deviceId
        when {
            uuid != null && deviceId != null -> {
                val input = AccountSubscriptionUseCase.AccountSubscriptionInput(
                    accountId = deviceId,
                    subscriptionId = uuid
                )

                useCases.loadSubscription.execute(input)
                    .observeOn(schedulers.mainScheduler)
                    .doOnSubscribe { view.hideNoInternet() }
                    .doFinally { view.showNoInternet() }
                    .subscribe({
                        view.showPeriod(it)
                    }, {
                        view.showLoginRequired()
                    })
                    .addTo(jobHandle)
            }
            else -> view.showLoginRequired()
        }
    }

    /**
     * The login check comes before the isLoading guard, so a missing device id shows login even
     * when the map is not ready.
     */
    override fun showLocation(location: Location2?) {
        // If getDeviceId returns null or a non-UUID, login is required before any other view call,
        // as in showTrip.
        val uuid = accountManager.deviceId as? UUID ?: run {
            view.showLoginRequired()
            return
        }

        when {
            !view.isLoading -> view.onMapReady()
            else -> {
                // The purchase input takes the synchronous station list and the given location,
                // which may be null.
                val input = BuySubscriptionUseCase.Input(
                    uuid, useCases.loadOpenData.loadStations().stations, location
                ) {
                    // The callback passes its argument through a main-scheduler Single so period
                    // selection runs on the UI thread.
                    t -> Single.just(t).subscribeOn(schedulers.mainScheduler).flatMap { view.loadPeriodSelection(it) }
                }

                useCases.activateVia.execute(input)
                        .observeOn(schedulers.mainScheduler)
                        .doOnSubscribe { view.hideRoute() }
                        .doFinally { view.showTimer() }
                        .subscribe({
                            view.showEmptyState()
                        }, { throwable ->
                            Timber.e("Error with VIA : ${throwable.message}")

                            // Branches are tried in order: station message error, proximity,
                            // unavailable location (shows progress), then a generic VIA activation
                            // error.
                            when (throwable) {
                            is BikeStationException.MessageBikeStationException -> view.showSubscriptionError(throwable)
                            is LocationException.Proximity -> view.showOpenDataError(throwable)
                            is LocationException.Unavailable -> view.showProgress()
                            else -> view.showViaActivationError(throwable)
                            }
                        }).addTo(jobHandle)
            }
        }
    }

    /**
     * Unlike the other loads this chain shows no loading indicator; an error or a null account
     * both hide the panel.
     */
    fun loadData() {
        useCases.loadData.execute()
            .observeOn(schedulers.mainScheduler)
            .subscribe({
                when (val account = it.account) {
                    null -> view.hidePanel()
                    else -> view.showRoute(it.alert, account)
                }
                // Vias are shown only when shops is non-null, independent of whether an account
                // was found.
                it.shops?.let { shops ->view.showVias(shops) }
            }, { view.hidePanel() }).addTo(jobHandle)
    }

    /**
     * Only ON_STOP is forwarded; ON_START never reaches onStart through this observer.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    /**
     * Returns true only when a nearest station exists and its info window is shown; every other
     * path reaches the final false.
     */
    override fun isLocationInside(location: Location2?): Boolean {
        when {
            !view.isLoading -> view.onMapReady()
            // A null location shows progress and returns false without searching stations.
            location == null -> view.showProgress()
            else -> {
                val station = findNearestStation(location)

                return when (station) {
                    null -> false
                    else -> MapItem.StationItem(station).run {
                        view.showInfoWindow(this)
                        true
                    }
                }
            }
        }

        return false
    }

    /**
     * hideRefresh runs before the isLoading guard, so it happens even when the action is skipped.
     */
    override fun hideStation(trip: Trip2) {
        view.hideRefresh()
        when {
            !view.isLoading -> view.onMapReady()
            else -> {
                val input = EndTripUseCase.Input(trip) {
                    Single.just(true)
                            .subscribeOn(schedulers.mainScheduler)
                            .flatMap { view.observeMapStatus() }
                }
                // cgvLogger hears onRetried on success and onRetryFailed on error, before the view
                // reacts.
                useCases.forceUnlockBike.execute(input)
                        .observeOn(schedulers.mainScheduler)
                        .doOnSubscribe { view.showNavigation() }
                        .doFinally { view.enableCompass() }
                        .doOnSuccess { cgvLogger.onRetried(trip) }
                        .doOnError { cgvLogger.onRetryFailed(trip, it) }
                        .subscribe({
                            // On success dialogs close and observation of the same trip restarts.
                            view.dismissDialogs()
                            observeBike(trip)
                        }, { throwable ->
                            if (throwable is DomainException.UnknownDomainException) {
                                view.showOverflowError(throwable)
                            } else {
                                view.showStopError(throwable)
                            }
                            // Shown for every failure, after the overflow or stop error chosen by
                            // type.
                            view.showTripError(throwable)
                        })
                .addTo(jobHandle)
            }
        }
    }

    /**
     * Left empty.
     */
    override fun onStart() {
    }

    override fun onStop() {
        // Calls MapPresenting's own onStop.
        super<MapPresenting>.onStop()
    }
}
