/*
 * Shows a non-cancelable confirmation dialog that summarises a checkout basket built from a
 * CheckoutUseCase.CheckoutOutput, with sections for offer, park, proofs, badge, supplements,
 * delivery and payment. Construction inflates the layout and sets which sections are visible from
 * the checkout data. Callers then push each section's state through the public setters, each of
 * which ticks its checkbox, sets clickability and fills its text. setOffer, setPackage, setBadge
 * and the asynchronous campaign result all write the same price view, so whichever runs last
 * decides the shown price.
 */
package ui.subscribe.basket

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.api.ItemApi
import checkout2.CheckoutUseCase
import app.config2.PaymentType
import app.extensions.addTo
import app.offer.Badge2
import app.offer.Campaign2
import app.offer.ChargeTiming
import app.offer.Offer2
import app.offer.PackageInfo2
import park.Park2
import app.supplement.SupplementItem
import app.util.FormatUtils.Formatter2 as PriceFormatter
import views.setVisible
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import io.reactivex.android.schedulers.AndroidSchedulers
import payment.Payment
import supplement.Delivery2
import supplement.Supplement2
import ui.dialog.ConfirmDialog

class SubscribeBasketDialog(context: Context,
        private val data: CheckoutUseCase.CheckoutOutput,
        private val campaignRepository: ItemApi): ConfirmDialog(context) {

    /**
     * The layout must be set before updateLayouts, because every findViewById there depends on it;
     * setCancelable(false) keeps back presses and outside touches from dismissing the dialog.
     */
    init {
        setContentView(R.layout.subscribe_basket_layout)
        setCancelable(false)
        updateLayouts()
    }

    /**
     * Fetches the campaign and switches to the main thread before touching views; errors are only
     * printed, and the subscription is registered with the dialog's disposables.
     */
    private fun loadReduction(campaignId: Long, reductionAmount: String, pkg: PackageInfo2) {
        campaignRepository.get(campaignId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showReductionResult(reductionAmount, pkg, it)
                }) { e -> printError(e) }
                .addTo(getDisposables())
    }

    /**
     * For a percentage campaign with discount 10 and reductionAmount "-5,00 €", the reduction
     * label gets "10 % / -5,00 €"; the price is recomputed from offer.price, e.g. 30.0 - 5.0 =
     * 25.0, plus the per-month suffix when the offer is charged monthly.
     */
    private fun showReductionResult(reductionAmount: String, pkg: PackageInfo2, campaign: Campaign2) {
        val offer = data.offer
        if (campaign.promotionType == Campaign2.PromotionType.PERCENTAGE) {
            findViewById<TextView>(ViewIds.promoCodePriceTextView).text = context.getString(R.string.reduction,
                    "${campaign.discount} % / $reductionAmount")
        } else {
            findViewById<TextView>(ViewIds.promoCodePriceTextView).text = context.getString(R.string.reduction, reductionAmount)
        }
        val price = PriceFormatter.formatCurrency(offer.price - pkg.reductionAmount)
        val paymentFrequency = if (offer.paymentFrequency == ChargeTiming.MONTHLY) context.getString(R.string.price_per_month) else ""
        findViewById<TextView>(ViewIds.priceTextView).text = price + paymentFrequency
    }

    /**
     * The offer and payment sections are always shown, and the others follow the checkout flags.
     * The related-offer title is visible only for a non-battery offer that has a fallback, yet its
     * text is filled whenever a fallback exists.
     */
    private fun updateLayouts() {
        val offer = data.offer
        setVisible(findViewById(ViewIds.offerLayout), true)
        setVisible(findViewById(ViewIds.parkLayout), offer.isPark)
        setVisible(findViewById(ViewIds.proofLayout), data.hasCoupons)
        setVisible(findViewById(ViewIds.badgeLayout), data.needsPeriodChoice)
        setVisible(findViewById(ViewIds.supplementsLayout), data.hasSupplements)
        setVisible(findViewById(ViewIds.paymentLayout), true)
        val relatedOfferTitleTextView: TextView = findViewById(ViewIds.relatedOfferTitleTextView)
        setVisible(relatedOfferTitleTextView, offer.type != Offer2.OfferType.BATTERY && data.fallbackOffer != null)
        val batteryOffer = data.fallbackOffer
        if (null != batteryOffer) {
            val title = batteryOffer.title
            val price = PriceFormatter.formatCurrencyWithoutZeroes(batteryOffer.price)
            val paymentFrequency = if (batteryOffer.paymentFrequency == ChargeTiming.MONTHLY) context.getString(R.string.price_per_month) else ""
            relatedOfferTitleTextView.text = context.getString(R.string.battery_option_title, title, price, paymentFrequency)
        } else {
            relatedOfferTitleTextView.text = null
        }
    }
    
    /**
     * The count picks one of three descriptions: 0, 1, or any other value, negatives included; the
     * title text is set even when the title is hidden.
     */
    fun setBasketProof(proofCount: Int, selected: Boolean) {
        findViewById<CheckBox>(ViewIds.proofCheckBox).isChecked = selected
        findViewById<LinearLayout>(ViewIds.proofLayout).isClickable = selected
        setVisible(findViewById<TextView>(ViewIds.proofTitleTextView), selected)
        findViewById<TextView>(ViewIds.proofTitleTextView).text = when (proofCount) {
            0 -> context.getString(R.string.no_basket_proof_description)
            1 -> context.getString(R.string.one_basket_proof_description)
            else -> context.getString(R.string.basket_proof_description)
        }
    }

    // Checked once every mandatory supplement of the offer is in the basket
    fun updateSupplements(supplements: List<SupplementItem>) {
        // Non-mandatory supplements always pass, so only mandatory ones must match an item by
        // equality; an empty supplement list makes all() true and the box checked.
        val supplementsList = data.supplements
        findViewById<CheckBox>(ViewIds.supplementsCheckBox).isChecked = supplementsList.all {
            (it.count != Supplement2.SupplementCount2.MANDATORY) || supplements.any { supplementItem -> supplementItem.supplement  == it } }
        findViewById<LinearLayout>(ViewIds.supplementsLayout).isClickable = supplementsList.all {
            (it.count != Supplement2.SupplementCount2.MANDATORY) || supplements.any { supplementItem -> supplementItem.supplement  == it } }
        // Each chosen item becomes a line "- label : origin"; an empty list clears the title.
        findViewById<TextView>(ViewIds.supplementsTitleTextView).text = supplements.joinToString(separator = "") {
            "- ${it.supplement.label} : ${it.origin.label}\n"
        }
    }

    /**
     * With hasPrice true, the price view shows the badge amount, or a formatted 0.0 when badge is
     * null; with hasPrice false it clears the price view, replacing any offer price shown there.
     */
    fun setBadge(badge: Badge2?, selected: Boolean, hasPrice: Boolean) {
        findViewById<CheckBox>(ViewIds.badgeCheckBox).isChecked = selected
        findViewById<LinearLayout>(ViewIds.badgeLayout).isClickable = selected
        setVisible(findViewById<TextView>(ViewIds.badgeTitleTextView), selected)
        findViewById<TextView>(ViewIds.badgeTitleTextView).text = badge?.name
        findViewById<TextView>(ViewIds.priceTextView).text = if (hasPrice) PriceFormatter.formatCurrency(badge?.amountReedit ?: 0.0) else null
    }

    /**
     * The checkbox, title visibility and clickability depend only on whether a delivery exists,
     * while selected controls whether the whole delivery section is shown.
     */
    fun setDelivery(delivery: Delivery2?, selected: Boolean) {
        findViewById<CheckBox>(ViewIds.deliveryCheckBox).isChecked = delivery != null
        val titleView = findViewById<TextView>(ViewIds.deliveryTitleTextView)
        setVisible(titleView, delivery != null)
        findViewById<LinearLayout>(ViewIds.deliveryLayout).isClickable = delivery != null
        setVisible(findViewById<LinearLayout>(ViewIds.deliveryLayout), selected)
        titleView.text = if (delivery != null) {
            when (delivery.type) {
                // A price of exactly 0.0 shows the free label instead of an amount.
                Delivery2.DeliveryType2.HOME -> context.getString(R.string.delivery_home,
                        if (delivery.price != 0.0)
                            PriceFormatter.formatCurrencyWithoutZeroes(delivery.price)
                        else context.getString(R.string.park_free))
                // Shop delivery names the fallback offer when there is one, otherwise the main
                // offer; any other delivery type leaves the title empty.
                Delivery2.DeliveryType2.SHOP -> context.getString(R.string.delivery_shop, (data.fallbackOffer ?: data.offer).title)
                else -> null
            }
        } else null
    }

    /**
     * Writes the full offer price, e.g. 20.0 charged monthly becomes the formatted amount followed
     * by the per-month suffix.
     */
    fun setOffer(selected: Boolean) {
        val offer = data.offer
        findViewById<CheckBox>(ViewIds.offerCheckBox).isChecked = selected
        setVisible(findViewById<LinearLayout>(ViewIds.offerDetailsLayout), selected)
        findViewById<LinearLayout>(ViewIds.offerLayout).isClickable = selected

        val title = offer.title
        val price = PriceFormatter.formatCurrency(offer.price)
        val paymentFrequency = if (offer.paymentFrequency == ChargeTiming.MONTHLY) context.getString(R.string.price_per_month) else ""
        findViewById<TextView>(ViewIds.offerTitleTextView).text = title
        findViewById<TextView>(ViewIds.priceTextView).text = price + paymentFrequency
    }

    /**
     * When reduced, the reduction is shown negated, e.g. reductionAmount 5.0 is formatted as -5.0,
     * and the price view is left untouched until the campaign fetch completes. Without a
     * campaignId no fetch runs and the price stays as the last setter left it. When not reduced,
     * the package's final price is shown.
     */
    fun setPackage(pkg: PackageInfo2) {
        val hasReduction = pkg.isReduced
        val promoCodePriceTextView = findViewById<TextView>(ViewIds.promoCodePriceTextView)
        setVisible(promoCodePriceTextView, hasReduction)

        if (hasReduction) {
            val reductionAmount = PriceFormatter.formatCurrency(-pkg.reductionAmount)
            promoCodePriceTextView.text = context.getString(R.string.reduction, reductionAmount)
            pkg.campaignId?.let { loadReduction(it, reductionAmount, pkg) }
        } else {
            val price = PriceFormatter.formatCurrency(pkg.finalPrice)
            val paymentFrequency = when (data.offer.paymentFrequency) {
                ChargeTiming.MONTHLY -> context.getString(R.string.price_per_month)
                else -> ""
            }
            findViewById<TextView>(ViewIds.priceTextView).text = price + paymentFrequency
        }
    }

    /**
     * The park checkbox and clickability require both selection and a park; a null park clears the
     * name.
     */
    fun setProduct(park: Park2?, selected: Boolean) {
        findViewById<CheckBox>(ViewIds.parkCheckBox).isChecked =  selected && null != park
        findViewById<LinearLayout>(ViewIds.parkLayout).isClickable = selected && null != park
        findViewById<TextView>(ViewIds.parkNameTextView).text = park?.name
    }

    /**
     * ADP shows the IBAN and CB the card number. Any other method shows its enum name, or nothing
     * when the method is null, and clears the detail line.
     */
    fun setPayment(payment: Payment, selected: Boolean) {
        findViewById<CheckBox>(ViewIds.paymentCheckBox).isChecked =  selected
        setVisible(findViewById<LinearLayout>(ViewIds.paymentDetailsLayout), selected)
        findViewById<LinearLayout>(ViewIds.paymentLayout).isClickable = selected
        val methodTextView = findViewById<TextView>(ViewIds.paymentMethodTextView)
        val detailTextView = findViewById<TextView>(ViewIds.paymentDetailTextView)

        when (payment.method) {
            PaymentType.ADP -> {
                methodTextView.setText(R.string.payment_method_adp)
                detailTextView.text = payment.iban
            }
            PaymentType.CB -> {
                methodTextView.setText(R.string.payment_method_cb)
                detailTextView.text = payment.cardNumber
            }
            else -> {
                methodTextView.text = payment.method?.name
                detailTextView.text = null
            }
        }
    }

    /**
     * Failures are only logged to the stack trace; the dialog shows no error to the user.
     */
    private fun printError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * Overrides the related-offer visibility that updateLayouts computed at construction.
     */
    fun setRelatedOfferVisible(visible: Boolean) {
        setVisible(findViewById<TextView>(ViewIds.relatedOfferTitleTextView), visible)
    }
}
