/*
 * Operations the delivery presenter calls on its screen; Hilt supplies it by casting the fragment
 * to DeliveryStepFragment.
 */
package deliverystep

import app.offer.PackageInfo2
import supplement.Delivery2

/**
 * View of the delivery step.
 */
interface DeliveryView {

    var presenter: DeliveryPresenter

    fun showDeliveries(deliveries: List<Delivery2>)

    fun openPackage(pkg: PackageInfo2)

    fun showError()

    fun showErrorDialog(error: Throwable)

    fun showLoading()

    fun hideLoading()
}
