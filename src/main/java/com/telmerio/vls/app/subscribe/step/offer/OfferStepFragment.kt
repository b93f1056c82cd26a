/*
 * Shows the offer step of the subscription flow and acts as the OfferStepView that the injected
 * OfferPresenter drives. OfferStepPresenter, which implements that interface, fills this view
 * through showPayment, showOfferDetails and either showSummary or showLoading. It reads back the
 * chosen start through getStartDate and the confirmation through isLoading. Date and time inputs
 * start at the current moment. Losing focus clamps the start, passes it to the presenter and
 * reloads the package. The stepper's next button validates through validateStep, which delegates
 * to presenter.getOffer.
 */
package com.telmerio.vls.app.subscribe.step.offer

import com.telmerio.vls.app.base.StepFragment

import ui.DialogHelper
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.telmerio.vls.app.subscribe.SubscribeHost
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import dates.combineDateTime
import dates.compareTo
import dates.isPresent
import dates.setHourOfDay
import dates.setMinute
import app.ui.dialog.BatteryInfoDialog
import app.util.ValidationPatterns.DateFormatPattern
import app.util.FormatUtils.Formatter2 as Formatter
import kotlinx.android.synthetic.main.subscribe_offer_step.*
import app.offer.ChargeTiming
import app.offer.Offer2
import app.offer.PackageInfo2
import app.subscribe.offer.OfferPresenter
import app.subscribe.offer.OfferStepView
import stepper.StepEvent
import stepper.StepWork
import subscription.model.SubscriptionPeriod2 as SubscriptionPeriod
import views.OnFocusLostListener
import views.addFocusLostListener
import views.hideKeyboard
import views.setVisible
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class OfferStepFragment : StepFragment(), OfferStepView {

    @Inject
    override lateinit var presenter: OfferPresenter

    /**
     * The lateinit presenter must already be set when attachPresenter runs here, or reading it
     * throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachPresenter(presenter, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.subscribe_offer_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Date and time are formatted from the same Calendar instant, so the two inputs agree.
        val now = Calendar.getInstance()
        val date = Formatter.instance.formatDate(now.time, DateFormatPattern.instance.shortDateFormat())
        val time = Formatter.instance.formatTime(now.time)

        // The input gets the same short date pattern that formats the text set just below.
        dateInput.setDatePattern(DateFormatPattern.instance.shortDateFormat())

        dateInput.setText(date)
        timeInput.setText(time)

        // The stepper is in the host activity's layout, not this fragment's, so the lookup goes
        // through hostActivity.
        hostActivity.findViewById<StepperView>(R.id.stepperView).attachNextClick(
            validateStep1Button
        )
    }

    /**
     * Despite its name, this builds the step-1 failure info dialog with its title; the presenter's
     * getOffer calls it when the start moment is invalid.
     */
    override fun hideLoading() {
        DialogHelper.createInfoDialog(hostActivity, R.string.subscribe_step_1_fail)
            .setTitle(R.string.subscribe_step_1_title)
    }

    @SuppressLint("ResourceAsColor")
    override fun showSummary(offer: Offer2) {
        // Makes the option panel visible; isLoading requires this panel to be visible and the
        // switch checked.
        subscribe_step1_loading.visibility = View.VISIBLE

        val price = Formatter.instance.formatCurrencyWithoutZeroes(offer.price)
        // Only monthly offers get a price suffix; other frequencies pass an empty string to the
        // option text.
        val period = if (offer.paymentFrequency == ChargeTiming.MONTHLY) {
            getString(R.string.price_per_month)
        } else {
            ""
        }

        // Each toggle stores the confirmation in the presenter and recolours the label; the
        // recolour is skipped once the fragment has no context.
        subscribe_step1_loading_switch.setOnCheckedChangeListener { _, isChecked ->
            presenter.setSubmitEnabled(isChecked)
            context?.let { c -> subscribe_step1_loading_text.setTextColor(ContextCompat.getColor(c, if (isChecked) R.color.colorControlActivated else R.color.colorSecondaryDisabled)) }
        }
        subscribe_step1_loading_text.text = getString(R.string.subscribe_option, offer.title, price, period)
        subscribe_step1_loading_text.setOnClickListener {
            BatteryInfoDialog(hostActivity, offer).show()
        }
    }

    override fun getStartDate(): Date? {
        val date = dateInput.date
        val time = timeInput.time

        // If either input cannot give a value the start is null, and the presenter's isEnabled
        // then fails.
        if (date == null || time == null) return null

        return combineDateTime(date, time)
    }

    override fun showDateDialog() {
        val date = dateInput.date
        val time = timeInput.time

        if (date == null || time == null) return

        // Only hour and minute are zeroed, so the seconds and milliseconds of the current time
        // remain in this bound.
        val now = Calendar.getInstance()
        now.setHourOfDay(0)
        now.setMinute(0)

        val receivedDate = combineDateTime(date, time)

        // a start moment before today at 00:00 is reset to it
        if (now.compareTo(receivedDate) > 0) {
            dateInput.setText(Formatter.instance.formatDate(now.time, DateFormatPattern.instance.shortDateFormat()), false)
            timeInput.setText(Formatter.instance.formatTime(now.time), false)
        }
    }

    /**
     * With an end date, ST offers show the end-date row with date and time. Other offer types hide
     * the row but still write the date into the expiry text. Without an end date the row is
     * hidden.
     */
    override fun showOfferDetails(offer: Offer2, pkg: PackageInfo2) {
        val date = pkg.subscriptionEndDate

        when {
            date != null -> {
                val formattedEndDate = Formatter.instance.formatDate(date, DateFormatPattern.instance.shortDateFormat())
                if (offer.type == Offer2.OfferType.ST) {
                    endDateLayout.setVisible(true)

                    val formattedEndTime = Formatter.instance.formatTime(date)
                    text_subscribe_step_1_end_date.text = getString(
                        R.string.subscribe_step_1_end_date_value, formattedEndDate, formattedEndTime
                    )
                } else {
                    endDateLayout.setVisible(false)
                    text_subscribe_step_1_expire_date.text = formattedEndDate
                }
            }
            else -> endDateLayout.setVisible(false)
        }
    }

    /**
     * The presenter stores this value as the user's confirmation, so it is false whenever the
     * panel is hidden, even with the switch on.
     */
    override fun isLoading(): Boolean {
        return subscribe_step1_loading.visibility == View.VISIBLE && subscribe_step1_loading_switch.isChecked
    }

    override fun showPayment(offer: Offer2, period: SubscriptionPeriod?) {

        view?.hideKeyboard()

        val isSoftwareToken = offer.type == Offer2.OfferType.ST
        val price = Formatter.instance.formatCurrency(offer.price)
        val priceSuffix = if (offer.paymentFrequency == ChargeTiming.MONTHLY) getString(R.string.price_per_month) else ""
        text_offer_name.text = offer.title
        text_offer_description.text = offer.shortDescription
        // The suffix goes straight after the price inside the parentheses; for non-monthly offers
        // only the price is shown.
        text_offer_price.text = "($price$priceSuffix)"
        // ST offers take a start date and time from the user; other offers show a fixed end date
        // instead.
        dateLayout.setVisible(isSoftwareToken)
        timeLayout.setVisible(isSoftwareToken)
        dateLTLayout.setVisible(!isSoftwareToken)

        if (!isSoftwareToken) {
            // A present validityEnd is shown; a null period or absent end falls back to today's
            // date.
            if (period != null && period.validityEnd.isPresent()) {
                val formatedEndDate = Formatter.instance.formatDate(period.validityEnd, DateFormatPattern.instance.shortDateFormat())
                text_period_end_date.text = formatedEndDate
            } else {
                val now = Calendar.getInstance().time
                val formatedEndDate = Formatter.instance.formatDate(now, DateFormatPattern.instance.shortDateFormat())
                text_period_end_date.text = formatedEndDate
            }
        }

        // The order matters: clamping first lets setDate read the corrected inputs, and reset then
        // builds its reload input from the updated choices.
        val onFocusLostListener = object : OnFocusLostListener() {
            override fun onFocusLost(v: View, hasFocus: Boolean) {
                showDateDialog()
                presenter.setDate(getStartDate())
                presenter.reset()
            }
        }
        view?.addFocusLostListener(onFocusLostListener)
    }

    /**
     * Hides the option panel, so isLoading returns false until showSummary runs.
     */
    override fun showLoading() {
        subscribe_step1_loading.visibility = View.GONE
    }

    /**
     * Forwards the package only if the host activity implements SubscribeHost; otherwise it does
     * nothing.
     */
    override fun showOffer(pkg: PackageInfo2) {
        (activity as? SubscribeHost)?.showOffer(pkg)
    }

    /**
     * The returned Completable fails with StepException.Validation when the start moment is out of
     * range.
     */
    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateStep(): io.reactivex.Completable {
        return presenter.getOffer()
    }

}
