/*
 * Lists what the station presenter can ask of its screen: display calls for each load, booking,
 * release and bookmark outcome, plus three observe methods that return user or device input as
 * Observables. The presenter flatMaps the two dialog observers on the main scheduler and passes
 * observeLocation into the release use case.
 */
package com.telmerio.vls.app.station

import app.session.ViewHostProvider
import bike.Bike2
import booking.Booking2
import app.model3.Configuration2
import app.config2.OperationStatus
import io.reactivex.Observable
import app.account3.Location2
import app.opendata.OpenDataStation2
import payment.Account2
import station.Station2
import subscription.model.PeriodItem
import subscription.model.Subscription2
import app.rental.flow.LoadStationBikes

interface StationView : ViewHostProvider<StationPresenterContract> {
    fun showAccount(i: Account2)
    fun showStationBikes(output: LoadStationBikes.LoadStationBikesOutput)
    fun showStation(openDataStation: OpenDataStation2)
    fun showLoading()
    fun showLoadStationStarted()
    fun showBookBikeStarted()
    fun showLoadStationError(error: Throwable)
    /**
     * The second parameter receives the loaded Station2.
     */
    fun showReleaseStarted(bike: Bike2, subscriptions: Station2)
    fun observeSufficientRewardsForBook(configuration: Configuration2): Observable<Boolean>
    fun observeSelectSubscription(periods: List<PeriodItem>): Observable<Subscription2>
    fun observeLocation(): Observable<Location2>
    fun showReleaseSuccess(bike: Bike2, subscriptions: Station2)
    /**
     * Receives any transaction state other than OperationStatus.OK from a release.
     */
    fun showReleaseFailure(it: OperationStatus)
    fun showReleaseError(error: Throwable)
    /**
     * Called once per second, but only while the presenter finds a bike with an upcoming
     * reservation.
     */
    fun showTimerTick()
    fun showErrorDialog(error: Throwable)
    fun hideLoading()
    fun hideReleaseLoading()
    fun hideBookBikeLoading()
    fun showServerError()
    fun showBookingError()
    fun showProximityError()
    fun showLocationUnavailableError()
    fun showReleaseUnavailable()
    fun showNetworkError()
    fun showReleaseNetworkError()
    fun showNetworkFailure()
    fun showUnknownError(error: Throwable)
    fun invalidateOptionsMenu()
    fun showBookmarkError()
    fun showBookmarkSuccess()
    fun showBookingUnavailable()
    fun showBookingResult(booking: Booking2)
    fun showGpsDisabledError()
    fun showBikeUnavailable()
    fun showBikeBookedError()
    fun showBookmarkState(station: OpenDataStation2)
}
