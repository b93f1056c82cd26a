/*
 * Contract the park step fragment fulfils for its presenter: park list, opt-in price, loaded
 * package, and loading or error feedback.
 */
package parkstep

import app.offer.PackageInfo2
import park.Park2

/**
 * View of the park step.
 */
interface ParkView {

    var presenter: ParkPresenter2

    /** Read once [isSelectionValid] holds. */
    val selectedPark: Park2

    val isSelectionValid: Boolean

    fun showParks(parks: List<Park2>)

    fun showOptInPrice(price: Double)

    fun showFailureDialog()

    fun onPackageLoaded(pkg: PackageInfo2)

    fun showLoading()

    fun hideLoading()

    fun showErrorDialog(error: Throwable)
}
