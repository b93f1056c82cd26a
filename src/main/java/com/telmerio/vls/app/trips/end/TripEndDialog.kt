/*
 * Shows the summary of a finished trip in a dialog that can't be cancelled, and sends the user's
 * taps to the injected TripEndActions presenter. The summary covers trip number, subscription,
 * date, times, stations, duration, bike type, cost and rewards. onAttach injects the presenter
 * through the Hilt entry point and registers it with the lifecycle. onViewCreated then sets the
 * content layout and labels and wires the two buttons. The TripEndView callbacks fill views found
 * by ViewIds through requireView, so they need the view to exist; only showRatingDialog and
 * hideRatingDialog use the nullable view and do nothing without one.
 */
package com.telmerio.vls.app.trips.end

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.base.BaseDialogFragment
import com.telmerio.vls.app.trips.defects.ReportDefectsDialog
import com.telmerio.vls.vilnius.R

import androidx.core.content.ContextCompat

import bike.BikeRate
import app.model3.Configuration2
import app.ui.dialog.LearnMoreRewardsDialog
import app.extensions.defectCode
import app.extensions.putKiwiId
import app.extensions.putNotification
import app.util.FormatUtils
import app.trip3.TripEndedNotification2
import app.offer.Offer2
import ui.ErrorMessages as SpanUtils
import tripend.TripEndActions
import tripend.TripEndView
import views.setVisible

import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import javax.inject.Inject

class TripEndDialog : BaseDialogFragment(), TripEndView {

    /**
     * Set only by inject in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: TripEndActions

    /**
     * Field injection goes through this entry point, fetched with EntryPoints.get on the fragment
     * in onAttach.
     */
    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface Injector {
        fun inject(dialog: TripEndDialog)
    }

    init {
        // Back presses and outside touches don't close the dialog, so it leaves only through
        // dismiss calls such as those in showTripSummary and showLoadError.
        isCancelable = false
    }

    /**
     * When a reduction exists, the discounted cost is shown bold in the primary colour, followed
     * by the original total in parentheses and struck through. For total 2.50 and reduction 1.00,
     * cost is 1.50 and the text is formatted 1.50 + " (" + formatted 2.50 + ")".
     */
    private fun showTripCost(notification: TripEndedNotification2) {
        // Exact comparison with 0.0, so any nonzero reduction takes this branch, negative ones
        // too, which gives a cost above the total.
        if (notification.invoiceReductionAmount != 0.0) {
            val cost = notification.invoiceTotalAmount - notification.invoiceReductionAmount
            val strikethrough = FormatUtils.Formatter2.formatCurrencyWithoutZeroes(notification.invoiceTotalAmount)
            val text = FormatUtils.Formatter2.formatCurrencyWithoutZeroes(cost) + " (" + strikethrough + ")"

            SpanUtils.boldText(
                SpannableString(text),
                text,
                FormatUtils.Formatter2.formatCurrencyWithoutZeroes(cost),
                ContextCompat.getColor(getAppCompatActivity(), R.color.colorPrimary)
            ).let {
                // strikeThrough gets the span that is already bolded, so both styles end up on the
                // same SpannableString.
                SpanUtils.strikeThrough(it, text, FormatUtils.Formatter2.formatCurrencyWithoutZeroes(notification.invoiceTotalAmount))
            }.also {
                requireView().findViewById<TextView>(ViewIds.tripCostTextView)
                    .setText(it, TextView.BufferType.SPANNABLE)
            }
        } else {
            // Without a reduction the figure comes from invoiceAmount, not invoiceTotalAmount, and
            // the whole text is bold.
            val amountText = FormatUtils.Formatter2.formatCurrencyWithoutZeroes(notification.invoiceAmount)
            SpanUtils.boldText(
                SpannableString(amountText),
                amountText,
                amountText,
                ContextCompat.getColor(getAppCompatActivity(), R.color.colorPrimary)
            ).also {
                requireView().findViewById<TextView>(ViewIds.tripCostTextView)
                    .setText(it, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * This dialog is dismissed first, then a separate AlertDialog built on the activity shows the
     * rated title and message with an OK button that has no listener.
     */
    override fun showTripSummary(rate: BikeRate) {
        dismiss()
        AlertDialog.Builder(getAppCompatActivity())
            .setTitle(R.string.trip_rated_title)
            .setMessage(getString(R.string.trip_rated_message))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * The dialog is dismissed before the base class shows the error.
     */
    override fun showLoadError(error: Throwable) {
        dismiss()
        showError(error)
    }

    /**
     * Opens ReportDefectsDialog with the kiwi id and the notification in its arguments. Only an OK
     * result sends showRatingResult(false, defect code) back to the presenter; any other result is
     * ignored.
     */
    override fun showTripDuration(kiwiId: Long, notification: TripEndedNotification2) {
        val dialog = ReportDefectsDialog()
        val bundle = Bundle()
        bundle.putKiwiId(kiwiId)
        bundle.putNotification(notification)
        dialog.arguments = bundle
        dialog.setBasePresenterListener { result, data ->
            if (result == BaseDialogFragment.DialogResult.OK) {
                // defectCode is null when the result carries no data.
                presenter.showRatingResult(false, data?.defectCode)
            }
        }
        dialog.show(getAppCompatActivity().supportFragmentManager, "TripDefectBikeDialog")
    }

    override fun showRewards(configurations: List<Configuration2>) {
        // Only configurations whose enable flag is true reach the rewards dialog.
        LearnMoreRewardsDialog(getAppCompatActivity(), configurations.filter(Configuration2::enable)).show()
    }

    /**
     * Makes the rewards block visible and fills four texts. For 5 earned and 2 spent, the point
     * lines read "+" plus rewards_points(5) and "-" plus rewards_points(2).
     */
    override fun showTrip(notification: TripEndedNotification2) {
        val tripRewards: LinearLayout = requireView().findViewById(ViewIds.rewardsLayout)
        tripRewards.setVisible(true)

        val rewardsEarned = notification.rewardsEarned
        val rewardsSpent = notification.rewardsSpent

        val rewardsEarnedTextView: TextView = requireView().findViewById(ViewIds.rewardsEarnedTextView)
        rewardsEarnedTextView.text = getAppCompatActivity().getString(R.string.rewards_earned, rewardsEarned)

        val rewardsEarnedPointsTextView: TextView = requireView().findViewById(ViewIds.rewardsEarnedPointsTextView)
        rewardsEarnedPointsTextView
                .text = "+" + getAppCompatActivity().getString(R.string.rewards_points, rewardsEarned)

        val rewardsSpentTextView: TextView = requireView().findViewById(ViewIds.rewardsSpentTextView)
        rewardsSpentTextView.text = getAppCompatActivity().getString(R.string.rewards_spent, rewardsSpent)

        val rewardsSpentPointsTextView: TextView = requireView().findViewById(ViewIds.rewardsSpentPointsTextView)
        rewardsSpentPointsTextView
                .text = "-" + getAppCompatActivity().getString(R.string.rewards_points, rewardsSpent)
    }

    override fun showRating(offer: Offer2, notification: TripEndedNotification2) {
        // trip summary
        requireView().findViewById<TextView>(ViewIds.tripNumberTextView).text = StringBuilder()
            .append(getString(R.string.trip_number_name, notification.tripRef))
            .append(" - ")
            .append(getString(R.string.trip_number_bike, notification.bikeNumber))

        // A null offer title gives the subscription number alone; otherwise the title comes before
        // it.
        requireView().findViewById<TextView>(ViewIds.subscriptionTextView).text = when (offer.title) {
            null -> getString(R.string.subscription_number, notification.subscriptionRef)
            else -> getString(R.string.text_and_subscription_number, offer.title, notification.subscriptionRef)
        }

        // Weekday, day and full month name; capitalize uppercases only the first character.
        requireView().findViewById<TextView>(ViewIds.tripDateTextView)
            .text = FormatUtils.Formatter2.formatDate(notification.endDateTime, "EEEE dd MMMM").capitalize()

        // Plain formatted amount, replaced later by showTripCost.
        requireView().findViewById<TextView>(ViewIds.tripCostTextView)
            .text = FormatUtils.Formatter2.formatCurrency(notification.invoiceAmount)

        // The quoted H is a literal between hours and minutes, e.g. 09H05.
        requireView().findViewById<TextView>(ViewIds.startTimeTextView)
            .text = FormatUtils.Formatter2.formatTime(notification.startDateTime, "HH'H'mm")

        requireView().findViewById<TextView>(ViewIds.endTimeTextView)
            .text = FormatUtils.Formatter2.formatTime(notification.endDateTime, "HH'H'mm")

        // station names may carry the station number as a "number - name" prefix
        var startTerminalName = notification.startStationName
        // Fallback id from the numeric field, used when the name has no separator.
        var startTerminalId = notification.startStationNumber.toString()

        // "12 - Cathedral" gives id "12" and name "Cathedral". With more separators only the first
        // two pieces are kept, so "12 - A - B" gives name "A".
        val startTerminalSplit = startTerminalName.split(" - ")
        if (startTerminalSplit.size > 1) {
            startTerminalName = startTerminalSplit[1]
            startTerminalId = startTerminalSplit[0]
        }

        requireView().findViewById<TextView>(ViewIds.startStationNameTextView).text = startTerminalName
        requireView().findViewById<TextView>(ViewIds.startStationNumberTextView).text = getString(R.string.station_number, startTerminalId)

        var endTerminalName = notification.endStationName
        var endTerminalId = notification.endStationNumber.toString()

        // Same split as for the start station.
        val endTerminalSplit = endTerminalName.split(" - ")
        if (endTerminalSplit.size > 1) {
            endTerminalName = endTerminalSplit[1]
            endTerminalId = endTerminalSplit[0]
        }

        requireView().findViewById<TextView>(ViewIds.endStationNameTextView).text = endTerminalName
        requireView().findViewById<TextView>(ViewIds.endStationNumberTextView).text = getString(R.string.station_number, endTerminalId)

        requireView().findViewById<TextView>(ViewIds.durationTextView)
            .text = getString(R.string.duration, notification.duration)

        (if (notification.motorized) {
            // Motorized bikes get the electric icon; all others get the plain bike icon.
            R.drawable.ic_bike_electric
        } else {
            R.drawable.ic_bike
        }).let { ContextCompat.getDrawable(getAppCompatActivity(), it) }.also { drawable ->
            requireView().findViewById<ImageView>(ViewIds.bikeImageView).setImageDrawable(drawable)
        }

        // Runs last so the styled cost replaces the plain text set above.
        showTripCost(notification)

        // A tap on the defect text calls presenter.close.
        requireView().findViewById<TextView>(ViewIds.bikeDefectTextView).setOnClickListener(this::onBikeDefectClick)
    }

    /**
     * Recommend: rating result true with no defect code.
     */
    private fun onConfirmClick(view: View) {
        presenter.showRatingResult(true, null)
    }

    /**
     * Don't recommend: asks the presenter for showTripEnded instead of a rating result.
     */
    private fun onDontRecommendClick(view: View) {
        presenter.showTripEnded()
    }

    private fun onBikeDefectClick(view: View) {
        presenter.close()
    }

    /**
     * Counterpart to showTrip: hides the rewards block.
     */
    override fun showEmptyState() {
        val tripRewards: LinearLayout = requireView().findViewById(ViewIds.rewardsLayout)
        tripRewards.setVisible(false)
    }

    override fun showRateError(error: Throwable) {
        // Uses requireView, so it throws if the view is gone, unlike the two loading-bar methods
        // below.
        requireView().findViewById<LoadingBar>(ViewIds.loadingBar).showError(error)
    }

    override fun showRatingDialog() {
        // Safe-call chain: does nothing when the fragment has no view.
        view?.findViewById<LoadingBar>(ViewIds.loadingBar)?.show()
    }

    override fun hideRatingDialog() {
        view?.findViewById<LoadingBar>(ViewIds.loadingBar)?.hide()
    }

    /**
     * Hides the base class's progress indicator, not the LoadingBar.
     */
    override fun hideLoading() {
        hideProgress()
    }

    private fun setupButtons() {
        // The product name is put into both button labels.
        val wording: String = getString(R.string.product_name)

        requireView().findViewById<Button>(ViewIds.recommendButton).text = getString(R.string.trip_recommend, wording)
        requireView().findViewById<Button>(ViewIds.dontRecommendButton).text = getString(R.string.trip_dont_recommend, wording)

        requireView().findViewById<Button>(ViewIds.recommendButton).setOnClickListener(this::onConfirmClick)
        requireView().findViewById<Button>(ViewIds.dontRecommendButton).setOnClickListener(this::onDontRecommendClick)
    }

    override fun dismiss() {
        // Every dismissal, including those from the presenter callbacks, goes through DialogFragment.dismiss.
        super.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before registerLifecycle, which gets the presenter; swapping the two
        // would read the lateinit field too early and throw.
        EntryPoints.get(this, Injector::class.java).inject(this)
        registerLifecycle(presenter, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is set before setupButtons, which looks the buttons up in the view.
        setContentLayout(R.layout.dialog_trip_end)
        setupButtons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
