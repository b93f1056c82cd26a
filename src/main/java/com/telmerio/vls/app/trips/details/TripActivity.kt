/*
 * Shows the details of one finished trip: its offer, start and end stations, trip and bike
 * numbers, date, times, duration, rewards and price. The injected presenter is bound in onCreate
 * and started from onViewReady. The TripView overrides are the callbacks through which it delivers
 * trip data, loading state, reward configurations and errors. Each show method looks up its views
 * by id on every call and sets their visibility from which values the trip holds, so a later call
 * replaces what an earlier one displayed.
 */
package com.telmerio.vls.app.trips.details

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.faqs.FaqsActivity
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import app.config2.AppConfig
import app.model3.Configuration2
import app.ui.dialog.LearnMoreRewardsDialog
import app.extensions.putTrip
import app.extensions.putTripEndStationName
import app.extensions.putTripStartStationName
import app.util.FormatUtils.Formatter2
import app.opendata.OpenDataStation2
import app.service.PromoRepository
import ui.ErrorMessages
import subscription.model.PeriodItem
import app.trips.Trip2
import app.trips.TripItem
import views.setTextString
import views.setVisible
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import javax.inject.Inject

class TripActivity : BaseTripActivity(), TripView {

    @Inject
    lateinit var behavior: AppConfig

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface Injector {
        fun inject(activity: TripActivity)
    }

    @Inject
    override lateinit var presenter: TripPresenterContract

    @Inject
    lateinit var userSession: PromoRepository

    // region : Private functions

    private fun bindClicks() {
        // The reward configurations requested here are displayed by showRewardConfigurations.
        findViewById<TextView>(ViewIds.tvLearnMore).setOnClickListener {
            presenter.loadRewardConfigurations()
        }
        findViewById<ImageButton>(ViewIds.ivRefresh).setOnClickListener {
            presenter.refreshTrip()
        }
    }

    /**
     * Nothing in this class reassigns this field, so isAutoLoad always returns true.
     */
    private var autoLoad: Boolean = true

    // endregion

    // region : Public functions

    override fun showTripData(item: TripItem) {
        with(item) {
            val periodItem = item.periodItem
            val startStation = item.startStation
            val endStation = item.endStation
            val trip = origin

            if (periodItem != null) {
                showPeriod(periodItem)
            } else {
                // GONE collapses the offer line. The missing-station branches below use INVISIBLE
                // instead, so the station rows keep their space.
                findViewById<TextView>(ViewIds.tvOffer).visibility = View.GONE
            }

            if (startStation != null) {
                showStartStation(startStation)
            } else {
                findViewById<TextView>(ViewIds.tvStartStationNumber).visibility = View.INVISIBLE
                findViewById<TextView>(ViewIds.tvStartStationName).visibility = View.INVISIBLE
            }
            if (endStation != null) {
                showEndStation(endStation)
            } else {
                findViewById<TextView>(ViewIds.tvEndStationNumber).visibility = View.INVISIBLE
                findViewById<TextView>(ViewIds.tvEndStationName).visibility = View.INVISIBLE
            }

            // Joins the movement reference and bike parts, adding " - " only if the first part was
            // appended. With both present the text is the trip_number_name text, then " - ", then
            // the trip_number_bike text. Without movementRef only the bike part remains, and with
            // neither the text is empty.
            findViewById<TextView>(ViewIds.tvTripNumber).text =
                StringBuilder().apply {
                    trip.movementRef?.let {
                        append(getString(R.string.trip_number_name, it))
                    }
                    trip.bikeNumber?.let {
                        val label = it.toInt()
                        if (isNotEmpty()) {
                            append(" - ")
                        }
                        append(getString(R.string.trip_number_bike, label))
                    }
                }

            // A null date or time sets null text, which a TextView shows as empty. The pattern
            // gives the weekday, the day and the month, with the first letter upper-cased.
            findViewById<TextView>(ViewIds.tvDate).text = trip.startDateTime?.run {
                Formatter2.formatDate(this, "EEEE dd MMMM").capitalize()
            }
            findViewById<TextView>(ViewIds.tvStartTime).text = trip.startDateTime?.run {
                // The quoted H is a literal in the pattern, so 14:05 shows as 14H05.
                Formatter2.formatTime(this, "HH'H'mm")
            }
            findViewById<TextView>(ViewIds.tvEndTime).text = trip.endDateTime?.run {
                Formatter2.formatTime(this, "HH'H'mm")
            }
            findViewById<TextView>(ViewIds.tvDuration).text = trip.duration?.run {
                getString(R.string.duration, this)
            }

            showRewards(trip)
            showPrice(trip)
        }
    }

    override fun showRewardConfigurations(configurations: List<Configuration2>) {
        // Only configurations with enable set reach the dialog.
        val list = configurations.filter { it.enable }
        LearnMoreRewardsDialog(this@TripActivity, list).show()
    }

    override fun hideLoading() {
        // The safe call tolerates a layout that has no loading bar.
        findViewById<LoadingBar>(ViewIds.loadingBar)?.stopLoading()
    }

    override fun showLoading() {
        findViewById<LoadingBar>(ViewIds.loadingBar)?.startLoading()
    }

    override fun showTrip(tripItem: TripItem) {
        val start = tripItem.startStation
        val end = tripItem.endStation
        // Only the stations that are present add their names, each with its leading number
        // stripped.
        val intent = Intent(this, FaqsActivity::class.java).apply {
            putTrip(tripItem.origin)
            start?.let { putTripStartStationName(Formatter2.stripLeadingNumber(it.name)) }
            end?.let { putTripEndStationName(Formatter2.stripLeadingNumber(it.name)) }
        }
        startActivity(intent)
    }

    override fun showRewardConfigurationsError(error: Throwable) {
        findViewById<LoadingBar>(ViewIds.loadingBar)?.showError(error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EntryPoints.get(this, Injector::class.java).inject(this)
        setContentView(R.layout.activity_trip_detail)

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolBar))
        // Shows the up arrow, which onOptionsItemSelected handles by finishing.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val backDrawable = ContextCompat.getDrawable(this, R.drawable.toolbar_background)
        supportActionBar?.setBackgroundDrawable(backDrawable)

        bindClicks()
        // bindTo runs after injection because it reads the lateinit presenter.
        bindTo(presenter, this)
    }

    /** The trip comes from the launching intent through TripModule */
    override fun handleIntent(data: Bundle?) {
    }

    override fun showErrorDialog(error: Throwable) {
        showError(error)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow closes this screen.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // The presenter is started here, once the view is ready.
        presenter.onStart()
    }

    override fun isAutoLoad(): Boolean = autoLoad

    /**
     * Show price
     *
     * @param trip trip
     */
    fun showPrice(trip: Trip2) {

        val discount = trip.discount
        // A zero discount takes the plain-price branch, the same as a missing discount.
        if (discount != null && discount != 0.0) {
            // For example, price 3.0 and discount 1.0 give 2.0. The text then shows 2.0 in colour,
            // followed by 3.0 struck through.
            val discounted = trip.price - discount
            val discountedString = Formatter2.formatCurrencyWithoutZeroes(discounted)
            val originalPriceString = getString(
                R.string.trip_price_plus_discount,
                discountedString,
                Formatter2.formatCurrencyWithoutZeroes(trip.price)
            )

            // colorSubstring receives the full text and the discounted string to colour.
            // strikeThrough then receives the original price string to mark inside the same text.
            val discountedPriceColored = ErrorMessages.colorSubstring(
                SpannableString(originalPriceString),
                originalPriceString,
                discountedString,
                ContextCompat.getColor(this, R.color.colorPrimary)
            )

            val discountedPriceColoredAndStrikeThrough = ErrorMessages.strikeThrough(
                discountedPriceColored,
                originalPriceString,
                Formatter2.formatCurrencyWithoutZeroes(trip.price)
            )

            findViewById<TextView>(ViewIds.tvPrice)
                .setText(discountedPriceColoredAndStrikeThrough, TextView.BufferType.SPANNABLE)
        } else {
            // Without a discount, the whole price is coloured with the primary colour and nothing
            // is struck through.
            val originalPriceString = Formatter2.formatCurrencyWithoutZeroes(trip.price)
            val text = getString(R.string.trip_price, originalPriceString)
            val spannableString = SpannableString(text)
            findViewById<TextView>(ViewIds.tvPrice).setText(
                ErrorMessages.colorSubstring(
                    spannableString,
                    text,
                    originalPriceString,
                    ContextCompat.getColor(this, R.color.colorPrimary)
                ),
                TextView.BufferType.SPANNABLE
            )
        }
    }

    fun showRewards(trip: Trip2) {

        val rewardsEarned = trip.rewardsEarned
        // Texts are set only when a value is present. Otherwise the layout is hidden, so any old
        // text in it is not seen.
        if (rewardsEarned != null) {
            findViewById<TextView>(ViewIds.rewardsEarnedTextView).setTextString(getString(R.string.rewards_earned, rewardsEarned))
            // The + and - prefixes mark earned points against spent points.
            findViewById<TextView>(ViewIds.rewardsEarnedPointsTextView).setTextString("+" + getString(R.string.rewards_points, rewardsEarned))
        }
        findViewById<RelativeLayout>(ViewIds.rewardsEarnedLayout).setVisible(rewardsEarned != null)

        val rewardsSpent = trip.rewardsSpent
        if (rewardsSpent != null) {
            findViewById<TextView>(ViewIds.rewardsSpentTextView).setTextString(getString(R.string.rewards_spent, rewardsSpent))
            findViewById<TextView>(ViewIds.rewardsSpentPointsTextView).setTextString("-" + getString(R.string.rewards_points, rewardsSpent))
        }
        findViewById<RelativeLayout>(ViewIds.rewardsSpentLayout).setVisible(rewardsSpent != null)

        val rewardsIsEnabled = behavior.contract.settings.isRewardsEnabled
        // The balance block needs rewards enabled in config and both values present. For example,
        // earned 5 with spent null hides the block, while the earned row still shows.
        val showRewardBalance = rewardsIsEnabled && rewardsEarned != null && rewardsSpent != null
        findViewById<LinearLayout>(ViewIds.rewardsLayout).setVisible(showRewardBalance)
    }

    /**
     * Show end station number and name
     *
     * @param station end station
     */
    fun showEndStation(station: OpenDataStation2) {
        val endName = Formatter2.stripLeadingNumber(station.name)
        // The number comes from extractLeadingNumber, which receives the name and the id. The name
        // is shown with that number stripped.
        findViewById<TextView>(ViewIds.tvEndStationNumber).text =
            getString(R.string.trip_station_number, Formatter2.extractLeadingNumber(station.name, station.id))
        findViewById<TextView>(ViewIds.tvEndStationName).text = endName

        // Made visible again because showTripData hides these rows when a trip has no end station.
        findViewById<TextView>(ViewIds.tvEndStationNumber).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tvEndStationName).visibility = View.VISIBLE
    }

    /**
     * Show start station number and name
     *
     * @param station start station
     */
    fun showStartStation(station: OpenDataStation2) {
        val startName = Formatter2.stripLeadingNumber(station.name)
        findViewById<TextView>(ViewIds.tvStartStationNumber).text =
            getString(R.string.trip_station_number, Formatter2.extractLeadingNumber(station.name, station.id))
        findViewById<TextView>(ViewIds.tvStartStationName).text = startName

        // Reverses the INVISIBLE set by showTripData for a trip with no start station.
        findViewById<TextView>(ViewIds.tvStartStationNumber).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tvStartStationName).visibility = View.VISIBLE
    }

    /**
     * Show period
     *
     * @param periodItem PeriodItem
     */
    fun showPeriod(periodItem: PeriodItem) {

        val offer = periodItem.offer
        val subscription = periodItem.subscription

        val builder = StringBuilder()
        // The offer title and the subscription id are appended with nothing between them, so any
        // spacing must come from the string resources.
        builder.append(getString(R.string.trip_offer_name, offer.title))
        builder.append(getString(R.string.trip_offer_number, subscription.displayableId))
        findViewById<TextView>(ViewIds.tvOffer).text = builder

        // Reverses the GONE set by showTripData when the trip has no period.
        findViewById<TextView>(ViewIds.tvOffer).visibility = View.VISIBLE
    }

    // endregion
}
