/*
 * Lists what the payment-step presenter can tell its screen to show (account, offer, package,
 * payment details, promo-code results, errors, progress and loading) and what it can read back
 * from it: the two opt-in boxes and whether choices are selected.
 */
package paymentstep

import app.config2.ApiError2
import app.model.Order
import app.offer.Offer2
import app.offer.PackageInfo2
import document.Document2
import payment.Account2

/**
 * View of the payment step: the account's payment method, opt-ins, promo code and the order.
 */
interface PaymentStepView {

    /**
     * Declared as var, so each implementation has to accept the presenter being assigned.
     */
    var presenter: PaymentPresenter

    fun updateOptInStatus(account: Account2)

    /**
     * bundledOffer is the only nullable argument; the offer and the package info are always
     * passed.
     */
    fun showAccountAndOffer(account: Account2, offer: Offer2, bundledOffer: Offer2?, packageInfo: PackageInfo2)

    fun openDocument(document: Document2)

    fun setPromoCodeVisibility(offer: Offer2)

    fun showAccountDetailsText(isBadgeOnly: Boolean, isCapped: Boolean)

    fun showStepFailure()

    fun showPaymentDetails(account: Account2, offer: Offer2, packageInfo: PackageInfo2)

    fun isPartnerOptInChecked(): Boolean

    fun isSystemOptInChecked(): Boolean

    fun hasSelectedChoices(): Boolean

    fun clearPromoCodeInput()

    fun resetPromoCodeInput()

    fun showDownloadInProgress()

    fun showPromoCodeValid(packageInfo: PackageInfo2)

    fun proceedWithPackage(packageInfo: PackageInfo2)

    fun showPromoCodeInvalid()

    fun showNoPaymentForOffer()

    fun showNoPaymentForBadge()

    fun submitOrder(order: Order)

    fun navigateToSubscriptions()

    fun showError(error: ApiError2)

    fun showProgress()

    fun hideProgress()

    fun showLoading()

    fun hideLoading()

    fun showErrorDialog(error: Throwable)
}
