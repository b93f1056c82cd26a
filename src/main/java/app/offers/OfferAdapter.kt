/*
 * Binds each Offer2 into an offer_item row, highlighting the selected offer and showing either a
 * choose button or an ineligibility note. Each bind runs four independent steps: visibility, price
 * colours, click listeners, then texts. The selection and the click listener live on the adapter
 * and every holder reads them while binding. selectOffer only stores the value, so a new highlight
 * appears only when rows are rebound. A choose click goes to the registered listener, and an info
 * click opens a ConfirmDialog explaining why the offer is not available.
 */
package app.offers

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.config2.Channel
import app.offer.ChargeTiming
import app.offer.Offer2
import app.offer.Offer2.OfferType
import app.sectioned.BaseRecyclerAdapter
import app.util.FormatUtils
import com.telmerio.vls.vilnius.R
import views.setVisible
import kotlinx.android.synthetic.main.offer_item.view.*
import payment.DomainEligibilityDetails
import ui.dialog.ConfirmDialog

class OfferAdapter :
    BaseRecyclerAdapter<Offer2>() {

    /**
     * Matched by offerId, not by identity; null leaves every row in the default colour.
     */
    private var selectedOffer: Offer2? = null

    /**
     * Null until setOnOfferClickListener is called; until then, choose clicks do nothing.
     */
    private var offerClickListener: ((View, Offer2, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OfferViewHolder(inflate(R.layout.offer_item, parent))

    fun setOnOfferClickListener(listener: (View, Offer2, Int) -> Unit) {
        offerClickListener = listener
    }

    fun selectOffer(offer: Offer2?) {
        selectedOffer = offer
    }

    /**
     * Declared inner so that bind can read the adapter's selectedOffer and offerClickListener.
     */
    inner class OfferViewHolder(view: View) : BaseViewHolder(view) {
        override fun bind(item: Offer2, position: Int) {

            bindVisibility(item)

            applyPriceColors(item)

            bindClickListeners(item)

            bindTexts(item)

        }

        /**
         * Listeners are replaced on every bind, so a recycled row never keeps the lambdas of the
         * item it showed before.
         */
        private fun bindClickListeners(item: Offer2) {
            itemView.apply {
                chooseOffer.setOnClickListener {
                    onChooseOfferClicked(item, this@OfferViewHolder)
                }
                notEligibleOfferInformation.setOnClickListener {
                    onEligibilityInfoClicked(item)
                }
            }
        }

        /**
         * Only three detail values have an explanation string; any other value passes null to
         * setMessage, and the dialog is still shown with an OK button.
         */
        private fun onEligibilityInfoClicked(item: Offer2) =
            with(itemView) {
                ConfirmDialog.Builder(context)
                    .setMessage(
                        when (item.eligibilityDetails) {
                            DomainEligibilityDetails.ALREADY_VALID_SUBSCRIPTION -> context.getString(R.string.offer_eligibility_already_valid_subscription_information)
                            DomainEligibilityDetails.OFFER_AGE_INVALID -> context.getString(R.string.offer_eligibility_age_invalid_information)
                            DomainEligibilityDetails.BATTERY_SUBSCRIPTION_INELIGIBLE -> context.getString(R.string.offer_eligibility_battery_ineligible_information)
                            else -> null
                        }
                    )
                    .setOkButton(R.string.ok)
                    .show()
            }

        private fun isMobileEligible(item: Offer2) =
            item.platforms.contains(Channel.MOBILE)

        private fun applyPriceColors(item: Offer2) =
            with(itemView) {
                // For example, if the selected offerId is 5, only the row with offerId 5 gets
                // selected_offer; every other row, or every row when nothing is selected, gets
                // colorSecondary.
                ContextCompat.getColor(
                    context,
                    selectedOffer.takeIf { it?.offerId == item.offerId }
                        ?.let { R.color.selected_offer } ?: R.color.colorSecondary)
                    .let { color ->
                        title.setTextColor(color)
                        description.setTextColor(color)
                        priceFromTextView.setTextColor(color)
                        pricePerMonthTextView.setTextColor(color)
                        price.setTextColor(color)
                        dateFrom.setTextColor(color)
                        dateTo.setTextColor(color)
                    }
            }

        private fun bindTexts(item: Offer2) {
            with(itemView) {
                title.text = item.title
                description.text = item.description
                price.text = FormatUtils.Formatter.formatCurrency(item.price)
                with(item) {
                    // Dates are written only when present; otherwise the old text of a recycled
                    // row stays but is hidden, because bindVisibility made it INVISIBLE.
                    validityStart?.also { dateFrom.text = FormatUtils.Formatter.formatDate(it) }
                    validityEnd?.also { dateTo.text = FormatUtils.Formatter.formatDate(it) }
                }
                val isMobileEligible: Boolean = item.run { isMobileEligible(this) }
                // A mobile offer shows its ineligibility reason, and ELIGIBLE or null gives no
                // text. A non-mobile offer names the first channel found in the order WEB,
                // TERMINAL, PRIVATE, so platforms {TERMINAL, WEB} give web_eligible_offer.
                notEligibleOffer.text =
                    if (isMobileEligible) item.eligibilityDetails?.run {
                        when (this) {
                            DomainEligibilityDetails.ALREADY_VALID_SUBSCRIPTION -> context.getString(R.string.offer_eligibility_already_valid_subscription)
                            DomainEligibilityDetails.OFFER_AGE_INVALID -> context.getString(R.string.offer_eligibility_age_invalid)
                            DomainEligibilityDetails.BATTERY_SUBSCRIPTION_INELIGIBLE -> context.getString(R.string.offer_eligibility_battery_ineligible)
                            else -> null
                        }
                    } else {
                        item.run {
                            when {
                                platforms.contains(Channel.WEB) -> context.getString(R.string.web_eligible_offer)
                                platforms.contains(Channel.TERMINAL) -> context.getString(R.string.terminal_eligible_offer)
                                platforms.contains(Channel.PRIVATE) -> context.getString(R.string.private_eligible_offer)
                                else -> null
                            }
                        }
                    }
            }
        }

        private fun bindVisibility(item: Offer2) {
            with(itemView) {
                // The "from" label appears only for UB offers, and the per-month label appears for
                // UB or monthly-charged offers.
                priceFromTextView.setVisible(item.type == OfferType.UB)
                pricePerMonthTextView.setVisible(item.type == OfferType.UB || item.paymentFrequency == ChargeTiming.MONTHLY)
                with(item) {
                    // INVISIBLE rather than GONE keeps the date slot's space, so the rows stay
                    // aligned.
                    dateFrom.visibility = if (validityStart != null) View.VISIBLE else View.INVISIBLE
                    dateTo.visibility = if (validityEnd != null) View.VISIBLE else View.INVISIBLE
                    val isMobileEligible = isMobileEligible(item)
                    // Missing eligibility details count as eligible.
                    val eligible =
                        eligibilityDetails == null || eligibilityDetails == DomainEligibilityDetails.ELIGIBLE
                    val isPrivate = item.platforms.contains(Channel.PRIVATE)
                    // For example, a mobile offer with ALREADY_VALID_SUBSCRIPTION hides the choose
                    // button and shows both the note and the info icon. A web-only offer shows the
                    // note without the icon. Any offer on the PRIVATE platform hides both the note
                    // and the icon.
                    val isChooseOfferVisible = isMobileEligible && eligible
                    chooseOffer.setVisible(isChooseOfferVisible)
                    notEligibleOffer.setVisible(!isChooseOfferVisible && !isPrivate)
                    notEligibleOfferInformation.setVisible(
                        if (isMobileEligible && !isChooseOfferVisible && !isPrivate) true else false
                    )
                }
            }
        }

        private fun onChooseOfferClicked(item: Offer2, viewHolder: OfferViewHolder) {
            // layoutPosition is read at click time, so it reflects moves that happened after the
            // row was bound.
            offerClickListener?.invoke(itemView.chooseOffer, item, viewHolder.layoutPosition)
        }
    }
}
