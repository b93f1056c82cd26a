/*
 * Screen contract for an offers list: it receives offers, account eligibilities, errors and
 * loading state, and it provides a SubscriptionView host.
 */
package app.offers

import app.offer.Offer2
import app.session.ViewHostProvider
import payment.AccountOffer

interface OffersListView : ViewHostProvider<SubscriptionView> {
    fun showOfferList(offers: List<Offer2>)
    fun showEligibilities(eligibilities: List<AccountOffer>)
    fun showError(e: Throwable)
    fun hideLoading()
    fun setLoading(isLoading: Boolean)
}
