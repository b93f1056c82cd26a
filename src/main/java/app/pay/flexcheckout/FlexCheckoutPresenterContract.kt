/*
 * Presenter API for flex checkout: it submits an order, checks whether a URL is a redirect, and
 * handles cancellation.
 */
package app.pay.flexcheckout

import app.model.Order
import app.session.ViewHost
import io.reactivex.Completable

interface FlexCheckoutPresenterContract : ViewHost {

    fun submitOrder(order: Order): Completable

    fun isRedirectUrl(url: String): Boolean

    fun onCancel()
}
