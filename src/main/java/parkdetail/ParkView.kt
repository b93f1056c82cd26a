package parkdetail

import app.account3.Location2
import app.opendata.OpenDataPark2
import app.ui.dialog.UserEvent
import io.reactivex.Observable
import park.Park2

/**
 * The park screen as its presenter drives it: the park loaded, the way to it, and the steps of
 * opening it.
 */
interface ParkView {

    /** Shows what the open data tell of the park, before its details are loaded. */
    fun setParkPresenter(park: OpenDataPark2)

    fun onLoadParkStarted()

    fun onLoadParkFinished()

    fun onParkLoaded(park: Park2)

    fun showLoadingError(error: Throwable)

    /** Shows the way from the user to [location]. */
    fun updateLocation(location: Location2)

    fun requestAuthentication(forEvent: UserEvent, withResult: Boolean)

    fun hasLocationPermission(): Boolean

    fun requestLocationPermission()

    fun getMyLocation(): Observable<Location2>

    fun showLoading()

    fun hideLoading()

    fun showOpenParkProgress()

    fun hideOpenParkProgress()

    /** The park was opened. */
    fun openPark()

    /** The user is too far from the park to open it. */
    fun showLocationError()

    /** The account has no subscription that opens parks. */
    fun showLoginRequired()

    fun showError(error: Throwable)

    /** Rebuilds the options menu, so the favourite item shows the current state. */
    fun refreshMenu()
}
