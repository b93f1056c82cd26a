/*
 * Drives the station screen by turning view requests into use-case streams, observing their
 * results on the main scheduler and mapping each success or error type to one view call. Every
 * subscription, the once-per-second reservation timer included, goes into jobHandle. onStart fixes
 * the order: show the station, then either load the account or refresh the menu and load the
 * bikes. Bookmarking, booking and releasing all take the station from the last loadStation output.
 */
package com.telmerio.vls.app.station

import app.accounts.update.AccountsException
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.session.SchedulerSet
import bike.Bike2
import bike.BikeItem
import com.telmerio.cyclocity.vls.domain.map.exception.LocationException
import com.telmerio.vls.app.DisposableLifecycleObserver
import app.config2.AppConfig
import app.config2.OperationStatus
import dialog.DialogException
import app.failure.FailureError
import app.extensions.addTo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.cargo.BikeRecord
import logging.StationLogger
import app.opendata.OpenDataStation2
import payment.Account2
import app.trips.ReleaseBikeResponse2
import app.rental.flow.BookBikeUseCase
import app.rental.flow.BookmarkToggle
import app.rental.flow.CreateTrip
import app.rental.flow.LoadStationBikes
import util.DateUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class StationPresenter @Inject constructor(
        val view: StationView,
        val useCases: StationUseCases,
        val openDataStation: OpenDataStation2,
        private val behavior: AppConfig,
        private val schedulers: SchedulerSet,
        private val logger: StationLogger) :
        StationPresenterContract,
        DisposableLifecycleObserver {

    /**
     * Collects every Rx subscription this presenter starts, so disposing it ends all pending work
     * at once.
     */
    override val jobHandle: CompositeDisposable = CompositeDisposable()

    private val subscriptions: MutableMap<Any, CompositeDisposable> = mutableMapOf()
    override fun getDisposables(): MutableMap<Any, CompositeDisposable> = subscriptions
    /**
     * Kept apart so startTimer and stopTimer can end the timer without touching the other jobs.
     */
    private var timerSubscription: Disposable? = null

    override fun setBookmark(add: Boolean) {
        // Without a loaded station the call does nothing at all, so no loading indicator or error
        // is shown.
        if (useCases.loadStation.hasOutput()) {
            val input = BookmarkToggle.BookmarkToggleInput(
                    useCases.loadStation.getOutput().station,
                    add)

            // showLoading on subscribe and hideLoading in doFinally pair up on success, error or
            // disposal.
            useCases
                    .bookmark
                    .execute(input)
                    .observeOn(schedulers.mainScheduler)
                    .doOnSubscribe { view.showLoading() }
                    .doFinally(view::hideLoading)
                    .subscribe(view::showBookmarkSuccess, this::onBookmarkError)
                    .addTo(jobHandle)
        }
    }

    /**
     * Load the station and display bikes
     */
    override fun loadStation() {
        // No doFinally here: success goes through onStationLoaded, which also starts or stops the
        // timer, and errors go to showLoadStationError.
        useCases
                .loadStation
                .execute(openDataStation)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe(::onLoadStationStarted)
                .subscribe(::onStationLoaded, view::showLoadStationError)
                .addTo(jobHandle)
    }

    override fun bookBike(bike: Bike2) {
        // Takes the station from the last loadStation output, so a station load must have finished
        // first. Each callback lets the use case ask the user: it wraps the value in
        // Observable.just subscribed on the main scheduler, so the view's dialog observable is
        // created on the main thread.
        val input = BookBikeUseCase.Input(
                useCases.loadStation.getOutput().station,
                bike,
                { config ->
                    Observable
                            .just(config)
                            .subscribeOn(schedulers.mainScheduler)
                            .flatMap(view::observeSufficientRewardsForBook)
                },
                { periods ->
                    Observable
                            .just(periods)
                            .subscribeOn(schedulers.mainScheduler)
                            .flatMap(view::observeSelectSubscription)
                }
        )


        // doFinally hides the booking loader in every outcome, and the logger sees a success or
        // error before the view does.
        useCases
                .bookBike
                .execute(input)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe(::onBookBikeStarted)
                .doFinally(view::hideBookBikeLoading)
                .doOnNext(logger::onBookingSuccess)
                .doOnError(logger::onBookingError)
                .subscribe(view::showBookingResult, this::onBookBikeError)
                .addTo(jobHandle)
    }

    override fun releaseBike(bike: Bike2) {
        // Passes the live location stream and the same kind of main-thread subscription callback
        // as bookBike.
        val input = CreateTrip.CreateTripInput(
                bike,
                view.observeLocation(),
                useCases.loadStation.getOutput().station,
                openDataStation,
                { items ->
                    Observable
                            .just(items)
                            .subscribeOn(schedulers.mainScheduler)
                            .flatMap(view::observeSelectSubscription)
                }
        )

        // The release loader is hidden on completion, in onReleaseBikeError, or by onReleaseResult
        // for a non-OK state; after an OK result it stays visible until the stream completes.
        useCases
                .releaseBike
                .execute(input)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showReleaseStarted(bike, input.station) }
                .doOnComplete(view::hideReleaseLoading)
                .doOnNext { logger.onBikeReleased(bike, it) }
                .doOnError { logger.onReleaseError(bike, it) }
                .subscribe({ onReleaseResult(bike, input, it) }, this::onReleaseBikeError)
                .addTo(jobHandle)
    }

    override fun onStart() {
        view.showStation(openDataStation)
        // A logged-in user gets the account loaded first, which sets the bookmark flag; otherwise
        // the menu is refreshed and the bikes are loaded directly.
        if (isLoggedIn()) {
            loadData()
        } else {
            view.invalidateOptionsMenu()
            loadStation()
        }
    }

    /**
     * Load user account
     */
    fun loadData() {
        // onAccountLoaded sets the bookmark flag before showAccount, so isBookmarked already
        // matches the account when the view is updated.
        useCases
                .loadData
                .execute()
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe(::onLoadDataStarted)
                .doFinally(view::hideLoading)
                .subscribe(::onAccountLoaded, view::showErrorDialog)
                .addTo(jobHandle)
    }

    fun startTimer(items: List<BikeRecord>) {
        // Disposing the previous timer first keeps repeated station loads from running two timers.
        timerSubscription?.dispose()
        // timer(1 s).repeat() emits 0 once per second without end. A tick passes only while
        // hasUpcomingReservation finds a booked bike.
        timerSubscription = Observable
                .timer(1, TimeUnit.SECONDS)
                .repeat()
                .filter { now -> hasUpcomingReservation(items, now) }
                .observeOn(schedulers.mainScheduler)
                .subscribe(::onTimerTick, view::showErrorDialog)
                .addTo(jobHandle)
    }

    fun stopTimer() {
        timerSubscription?.dispose()
        timerSubscription = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Runs the inherited lifecycle handling first, then also calls onStop() on ON_DESTROY.
        super<DisposableLifecycleObserver>.onStateChanged(source, event)
        when (event) {
            Lifecycle.Event.ON_DESTROY -> onStop()
            else -> Unit
        }
    }

    /**
     * Show the bookmark state of the station
     */
    override fun refresh() {
        view.showBookmarkState(openDataStation)
    }

    /**
     * Return if the station is bookmarked
     */
    override fun isBookmarked(): Boolean = useCases.bookmark.isBookmarked()

    // Presenter methods
    private fun onBookBikeStarted(it: Disposable) {
        view.showBookBikeStarted()
    }

    private fun onBookBikeError(error: Throwable) {
        // The first matching branch wins; any type not listed goes to showUnknownError with the
        // error itself.
        when (error) {
            is AccountsException.Network -> view.showNetworkError()
            is AccountsException.Forbidden -> view.showServerError()
            is AccountsException.Register -> view.showBookingError()
            is AccountsException.Unauthenticated -> view.showBikeBookedError()
            is FailureError.NetworkFailure -> view.showNetworkFailure()
            is FailureError.DataFailure -> view.showBookingUnavailable()
            is DialogException.UnexpectedActionException -> view.showBikeUnavailable()
            else -> view.showUnknownError(error)
        }
    }

    /**
     * Callback called when the bookmark request failed, show an error to the user
     *
     * @param error The error returned by the bookmark request
     */
    private fun onBookmarkError(error: Throwable) {
        when (error) {
            is AccountsException.Network -> view.showBookmarkError()
            else -> view.showErrorDialog(error)
        }
    }

    /**
     * Callback called when the account has been loaded successfully
     */
    private fun onAccountLoaded(account: Account2) {
        // The station counts as bookmarked when the account's station list holds this station's
        // id.
        useCases.bookmark.setBookmarked(account.stations.contains(openDataStation.id))
        view.showAccount(account)
    }

    /**
     * Callback called when the station loading starts
     */
    private fun onLoadStationStarted(item: Disposable) = view.showLoadStationStarted()

    /**
     * Callback called when the station has been loaded successfully
     *
     * @param item - The result of the [useCases.loadStation] request
     */
    private fun onStationLoaded(item: LoadStationBikes.LoadStationBikesOutput) {
        view.showStationBikes(item)
        // The timer runs only while the station is open; otherwise any running timer is
        // stopped.
        if (item.station.isOpen) startTimer(item.bikes) else stopTimer()
    }

    /**
     * Callback called for every timer tick
     *
     * @param tick - The timer tick value
     */
    private fun onTimerTick(tick: Long) {
        view.showTimerTick()
    }

    /**
     * Callback called when the LOAD-DATA request is about to start
     *
     * @param it the [Disposable]
     */
    private fun onLoadDataStarted(it: Disposable) {
        view.showLoading()
    }

    private fun onReleaseBikeError(error: Throwable) {
        // Hides the loader before any error message, because doOnComplete never runs when the
        // stream fails.
        view.hideReleaseLoading()
        when (error) {
            is AccountsException.Network -> view.showReleaseNetworkError()
            is AccountsException.Unauthenticated -> view.showBikeBookedError()
            is FailureError.NetworkFailure -> view.showNetworkFailure()
            is FailureError.DataFailure -> view.showBookingUnavailable()
            is LocationException.GPSDisabled -> view.showGpsDisabledError()
            is LocationException.Proximity -> view.showProximityError()
            is LocationException.Unavailable -> view.showLocationUnavailableError()
            is DialogException.UnexpectedActionException -> view.showReleaseUnavailable()
            else -> view.showReleaseError(error)
        }
    }

    /**
     * Callback called once the [useCases.releaseBike] request has responded
     *
     * @param bike the bike being released
     * @param input the input of the [useCases.releaseBike] request
     * @param response the response of the [useCases.releaseBike] request
     */
    private fun onReleaseResult(
            bike: Bike2,
            input: CreateTrip.CreateTripInput,
            response: ReleaseBikeResponse2) {
        // Only OperationStatus.OK counts as success; any other state hides the loader and is shown to the
        // user.
        when (response.transactionState) {
            OperationStatus.OK -> {
                view.showReleaseSuccess(bike, input.station)
            }
            else -> {
                view.hideReleaseLoading()
                view.showReleaseFailure(response.transactionState)
            }
        }
    }

    //
    // Useful methods
    //

    private fun hasUpcomingReservation(
            items: List<BikeRecord>,
            it: Long): Boolean {
        val now = DateUtils.now()
        // Matches only a BikeItem whose booking and endTime are both non-null and for which
        // DateUtils.compare(endTime, now) is positive; any null makes the chain null, and null ==
        // true is false. An empty list therefore filters out every tick.
        return items.any { item ->
            item is BikeItem && item.booking?.endTime?.let { DateUtils.compare(it, now) > 0 } == true
        }
    }

    /**
     * Reads the authentication state synchronously at the moment of the call.
     */
    private fun isLoggedIn(): Boolean = useCases.authenticate.currentState().isLoggedIn()

}
