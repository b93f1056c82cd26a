/*
 * The offer step's view contract, hosting an OfferPresenter. It toggles and reports loading, shows
 * errors inline or in a dialog, and renders the offer summary, package, details and payment. It
 * also reads the chosen start date.
 */
package app.subscribe.offer

import app.offer.Offer2
import app.offer.PackageInfo2
import app.session.ViewHostProvider
import subscription.model.SubscriptionPeriod2
import java.util.Date

interface OfferStepView : ViewHostProvider<OfferPresenter> {

    fun showLoading()
    fun hideLoading()
    fun showError(error: Throwable)
    fun isLoading(): Boolean

    fun showSummary(offer: Offer2)
    fun showOffer(offer: PackageInfo2)
    fun showOfferDetails(offer: Offer2, packageInfo: PackageInfo2)
    /**
     * selected is nullable, so payment can be shown before any period is chosen.
     */
    fun showPayment(offer: Offer2, selected: SubscriptionPeriod2?)

    fun showDateDialog()
    fun getStartDate(): Date?

    fun showErrorDialog(error: Throwable)
}
