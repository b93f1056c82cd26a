/*
 * View contract tied to FlexCheckoutPresenterContract through ViewHostProvider. The view supplies
 * the order and card brand, and receives the order, a FlexCheckoutRequest, loading state, success,
 * the payment form, and general and account errors.
 */
package app.pay.flexcheckout

import app.model.Order
import app.session.ViewHostProvider
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone.CardBrand
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone.FlexCheckoutRequest

interface FlexCheckoutView : ViewHostProvider<FlexCheckoutPresenterContract> {

    fun getOrder(): Order

    fun showOrder(order: Order)

    fun showCheckoutRequest(request: FlexCheckoutRequest)

    fun showErrorDialog(error: Throwable)

    fun showAccountError(throwable: Throwable)

    fun showLoading()

    fun hideLoading()

    fun showSuccess()

    fun showPaymentForm()

    fun getCardBrand(): CardBrand
}
