/*
 * Declares the commands the map presenter can send to the screen: loading, progress, panels and
 * markers, per-action error reports, and display of stations, trips, routes and subscription
 * periods. Through ViewHostProvider it ties the screen to a MapPresenting. Most members are
 * fire-and-forget commands; the ones returning Single let the presenter wait for a result from the
 * screen before going on.
 */
package app.map.ui

import lock.ConnectionState
import app.exception.BikeStationException.StandsBikeStationException
import app.map.model.MapItem
import app.opendata.OpenDataPark2
import app.opendata.OpenDataStation2
import app.session.ViewHostProvider
import io.reactivex.Single
import ui.dialog.ConfirmDialog
import payment.Account2
import payment.AccountOffer
import subscription.model.PeriodItem
import subscription.model.Subscription2
import venue.Venue

interface MapView : ViewHostProvider<MapPresenting> {

    fun showLoadingOverlay()

    fun dismissDialogs()

    fun showLocating()

    /**
     * The only property, letting the presenter query loading state from the screen.
     */
    val isLoading: Boolean

    fun clearSelection()

    fun showProgress()

    fun hideProgress()

    fun showNoInternet()

    fun hideNoInternet()

    fun hidePanel()

    fun showSubscribe()

    fun hideSubscribe()

    fun clearMarkers()

    fun showInfoWindow(item: MapItem.StationItem)

    fun showDetailsSheet()

    fun showFreeFloating()

    fun showTripStatus(
            state: ConnectionState,
            ongoingError: Boolean
    )

    fun showBikeError(
        error: Throwable
    )

    fun showNavigation()

    fun showTimer()

    fun showCountdown(
            activationMinutes: Long
    )

    fun showBikeLocked()

    fun hideBikeLocked()

    fun hideFilters()

    fun showSubscriptionError(
            error: Throwable
    )

    fun showUnlockError(
            error: Throwable
    )

    /**
     * Unlike the other error methods, takes the specific StandsBikeStationException, so callers
     * must narrow the error first.
     */
    fun showBikeUnlock(
            error: StandsBikeStationException
    )

    fun showBikeLockError(
            error: Throwable
    )

    fun showOverflowError(
            error: Throwable
    )

    fun showMaintenanceError(
            error: Throwable
    )

    fun showStopError(
            error: Throwable
    )

    fun showForceUnlockError(
            error: Throwable
    )

    fun showActivateError(
            error: Throwable
    )

    fun showVias(
            vias: List<Venue>
    )

    fun showViaError(
            error: Throwable
    )

    fun showSuccess()

    fun showStations(
            stations: List<OpenDataPark2>
    )

    fun showFilteredStations(
            stations: List<OpenDataStation2>
    )

    fun showRetry()

    fun hideLoading()

    fun onMapReady()

    fun enableCompass()

    fun showEmptyState()

    /**
     * Emits a single boolean once, so the presenter can chain further work on the map's status.
     */
    fun observeMapStatus(): Single<Boolean>

    fun showOpenDataError(
            error: Throwable
    )

    fun showLoadError(
            error: Throwable
    )

    fun showRoute(
            offer: AccountOffer?,
            account: Account2?
    )

    fun showPeriod(period: PeriodItem)

    fun showTripError(
            error: Throwable
    )

    fun showLocationPermission()

    /**
     * Returns a Single of the resulting Subscription2, so the presenter can continue only once the
     * screen supplies it.
     */
    fun loadPeriodSelection(
            periods: List<PeriodItem>
    ): Single<Subscription2>

    fun hideRoute()

    fun resetCamera()

    fun observeFavorites(): Single<Boolean>

    fun showTripSummary()

    fun showError(
            error: Throwable
    )

    fun closeStationDetail()

    fun hideRefresh()

    fun showLoginRequired()

    fun showViaActivationError(
            error: Throwable
    )

}
