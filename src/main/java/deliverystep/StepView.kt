/*
 * Operations the address step's presenter calls on its form; DeliveryAddressStepModule supplies it
 * by casting the fragment to DeliveryAddressStepFragment.
 */
package deliverystep

import payment.Address2

/**
 * View of the delivery address step.
 */
interface StepView {

    var presenter: StepPresenter

    fun showAddress(address: Address2)

    fun showFailure()

    fun currentAddress(): Address2

    fun clearFocus()

    fun isInputValid(): Boolean

    fun showUpdateAddressError(error: Throwable)

    fun showLoading()

    fun hideLoading()
}
