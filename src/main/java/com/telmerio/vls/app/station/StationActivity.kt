/*
 * Shows one station with its bikes and passes the user's actions to the injected
 * StationPresenterContract, which answers through the StationView methods here. Fields are
 * injected in onCreate through the nested Injector entry point before the adapter or presenter is
 * used, and the presenter is handed to registerLifecycle once the views are set up. Booking and
 * release each show a dialog that is kept in a field until the matching hide call dismisses it.
 * Several outcomes end the screen with RESULT_OK and an intent flag telling the caller to show the
 * user location, the offers or the account.
 */
package com.telmerio.vls.app.station

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account3.Location2
import app.accounts.update.AccountsException
import app.bike.BikeListAdapter
import app.bookingdialog.BookingProgressDialog
import app.bookingdialog.FailedFullscreenDialog
import app.bookingdialog.FreeBikeDialog
import app.bookingdialog.InvalidPaymentDialog
import app.bookingdialog.LockedAccountDialog
import app.bookingdialog.NoRewardsDialog
import app.bookingdialog.ReserveBikeDialog
import app.bookingdialog.SelectSubscriptionDialog
import app.bookingdialog.SuccessFullscreenDialog
import app.config2.AppConfig
import app.extensions.putShowAccountProfile
import app.extensions.putShowMyLocation
import app.extensions.putShowOffers
import app.map.LocationSourceImpl
import app.model3.Configuration2
import app.opendata.OpenDataStation2
import app.rental.flow.LoadStationBikes
import bike.Bike2
import bike.BikeItem
import booking.Booking2
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.vilnius.R
import app.config2.OperationStatus
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import app.extensions.subscription
import dialog.dialogActionObservable
import io.reactivex.Observable
import payment.Account2
import places.mapper.PlaceMapper
import station.Station2
import subscription.model.Subscription2
import subscription.model.PeriodItem
import ui.AppUtils
import ui.dialog.ConfirmDialog.DialogAction
import javax.inject.Inject

/**
 * Station detail: the station, its bikes, booking and release. Opened by the map for a station
 * pin; its result asks the map to show the user location, the offers or the account.
 */
class StationActivity : BaseActivity(), StationView {

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface Injector {
        fun inject(activity: StationActivity)
    }

    @Inject
    lateinit var stationPresenter: StationPresenterContract

    @Inject
    lateinit var behavior: AppConfig

    @Inject
    lateinit var myLocationSource: LocationSourceImpl

    private lateinit var adapter: BikeListAdapter

    private var progressDialog: BookingProgressDialog? = null

    private var freeBikeDialog: FreeBikeDialog? = null

    /**
     * StationView's presenter is the injected one, so reading it before onCreate has injected
     * throws, as the field is lateinit.
     */
    override val presenter: StationPresenterContract get() = stationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come after super.onCreate and before any @Inject field is read below, since each of
        // them is lateinit and throws until set.
        EntryPoints.get(this, Injector::class.java).inject(this)
        setContentView(R.layout.activity_station)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = BikeListAdapter(behavior)
        // Returns whether the click was handled. That is true only for the book or release item on
        // a BikeItem row, after that row's origin is passed to the presenter, and false for
        // anything else.
        adapter.setMenuItemClickListener { menuItem, item ->
            when {
                item !is BikeItem -> false
                menuItem.itemId == R.id.bookBike -> true.also { stationPresenter.bookBike(item.origin) }
                menuItem.itemId == R.id.releaseBike -> true.also { stationPresenter.releaseBike(item.origin) }
                else -> false
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@StationActivity)
            adapter = this@StationActivity.adapter
        }
        // Done last, after the toolbar, adapter and list exist.
        registerLifecycle(stationPresenter, this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail_park, menu)
        // The checkmark is read again each time the menu is rebuilt, and invalidateOptionsMenu
        // triggers that rebuild.
        menu.findItem(R.id.action_favorite)?.isChecked = stationPresenter.isBookmarked()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.action_favorite -> {
                // The checkmark is not changed here. It is refreshed when showBookmarkSuccess or
                // showBookmarkState rebuilds the menu.
                stationPresenter.setBookmark(!stationPresenter.isBookmarked())
                true
            }
            R.id.action_itinerary -> {
                // Asks the caller to show the user location, then closes.
                setResult(Activity.RESULT_OK, Intent().putShowMyLocation(true))
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Intent extras are ignored by this screen.
     */
    override fun handleIntent(data: Bundle?) {
    }

    override fun showAccount(i: Account2) {
        // An account update reloads the station rather than showing the account here.
        stationPresenter.loadStation()
    }

    override fun showStationBikes(output: LoadStationBikes.LoadStationBikesOutput) {
        adapter.setItems(output.bikes)
    }

    override fun showStation(openDataStation: OpenDataStation2) {
        title = openDataStation.name
        findViewById<TextView>(R.id.stationName).text = openDataStation.name
        findViewById<TextView>(R.id.stationNumber).text = openDataStation.address
    }

    override fun showLoading() {
        findViewById<View>(R.id.loadingBar).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.loadingBar).visibility = View.GONE
    }

    /**
     * Starting a station load only turns on the loading bar, and a load error turns it off before
     * the error is shown.
     */
    override fun showLoadStationStarted() = showLoading()

    override fun showLoadStationError(error: Throwable) {
        hideLoading()
        AppUtils.showError(this, error)
    }

    override fun showBookBikeStarted() {
        // Kept in a field so that hideBookBikeLoading dismisses this same dialog instance.
        // TAG_PROGRESS is its fragment tag.
        progressDialog = BookingProgressDialog().also { it.show(supportFragmentManager, TAG_PROGRESS) }
    }

    override fun hideBookBikeLoading() {
        // dismissAllowingStateLoss does not throw when the activity state has already been saved,
        // which plain dismiss would.
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
    }

    override fun showReleaseStarted(bike: Bike2, subscriptions: Station2) {
        // Follows the same pattern as booking, with hideReleaseLoading dismissing this dialog.
        freeBikeDialog = FreeBikeDialog().also { it.show(supportFragmentManager, TAG_RELEASE) }
    }

    override fun hideReleaseLoading() {
        freeBikeDialog?.dismissAllowingStateLoss()
        freeBikeDialog = null
    }

    override fun observeSufficientRewardsForBook(configuration: Configuration2): Observable<Boolean> {
        // The dialog is shown at once, and the returned stream turns its OK action into true.
        val dialog = ReserveBikeDialog(this, configuration, behavior.contract.settings)
        dialog.show()
        return dialog.dialogActionObservable(DialogAction.OK).map { true }
    }

    override fun observeSelectSubscription(periods: List<PeriodItem>): Observable<Subscription2> {
        val dialog = SelectSubscriptionDialog(this, periods)
        dialog.show()
        // Each SELECT action is turned into the subscription it carries.
        return dialog.dialogActionObservable(DialogAction.SELECT).map { it.subscription!! }
    }

    /**
     * The location is requested on schedulers.executor, and each result is converted into a
     * Location2 by PlaceMapper.fromLocation.
     */
    override fun observeLocation(): Observable<Location2> =
        myLocationSource
            .requestLocation(schedulers.executor)
            .map(PlaceMapper::fromLocation)

    override fun showReleaseSuccess(bike: Bike2, subscriptions: Station2) {
        // After the success dialog the station is reloaded, so the bike list shows the released
        // bike.
        SuccessFullscreenDialog(this, getString(R.string.stop_minute_bike_unlock_success)).show()
        stationPresenter.loadStation()
    }

    override fun showReleaseFailure(it: OperationStatus) {
        FailedFullscreenDialog(this, getString(R.string.kiwi_exception_no_release_bike_customer_care)).show()
    }

    /**
     * let with an empty block drops AppUtils.showError's return value, so this override returns
     * Unit. showErrorDialog and the last branch of showUnknownError do the same.
     */
    override fun showReleaseError(error: Throwable) = AppUtils.showError(this, error).let { }

    override fun showTimerTick() {
        // Each tick only redraws the list through the adapter, and no data is reloaded.
        adapter.refresh()
    }

    override fun showErrorDialog(error: Throwable) = AppUtils.showError(this, error).let { }

    override fun showServerError() = showMessage(R.string.api_error_title)

    override fun showBookingError() = showMessage(R.string.loading_error)

    override fun showProximityError() = showMessage(R.string.proximity_release_bike_alert)

    override fun showLocationUnavailableError() = showMessage(R.string.unavailable_location)

    override fun showReleaseUnavailable() = showMessage(R.string.kiwi_exception_no_release_bike_customer_care)

    override fun showNetworkError() = showMessage(R.string.no_internet)

    /**
     * Network errors during booking and during release show the same no-internet message.
     */
    override fun showReleaseNetworkError() = showMessage(R.string.no_internet)

    /** BookBikeUseCase fails this way when the reward balance is below the booking's reward. */
    override fun showNetworkFailure() = NoRewardsDialog(this).show()

    /**
     * Locked accounts and invalid payments get their own dialogs, and every other error goes to
     * the generic error display.
     */
    override fun showUnknownError(error: Throwable) = when (error) {
        is AccountsException.Locked -> LockedAccountDialog(this).show()
        is AccountsException.InvalidPayment -> InvalidPaymentDialog(this).show()
        else -> AppUtils.showError(this, error).let { }
    }

    override fun showBookmarkError() = showMessage(R.string.loading_error)

    override fun showBookmarkSuccess() {
        // Rebuilding the menu makes onCreateOptionsMenu read isBookmarked again for the checkmark.
        invalidateOptionsMenu()
    }

    override fun showBookingUnavailable() {
        AppUtils.showInfoRes(this, R.string.you_are_not_connected_to_book_bike) {
            // Runs from the callback given to showInfoRes. It ends the screen with the
            // account-profile flag, so the caller can show the account.
            setResult(Activity.RESULT_OK, Intent().putShowAccountProfile(true))
            finish()
        }
    }

    override fun showBookingResult(booking: Booking2) {
        SuccessFullscreenDialog(this, getString(R.string.booking_bike_in_progress)).show()
        // As with a release, the station is reloaded so the list reflects the new booking.
        stationPresenter.loadStation()
    }

    override fun showGpsDisabledError() {
        AppUtils.showInfoRes(this, R.string.unavailable_location) {
            // The caller receives the show-my-location flag, which is the same result the
            // itinerary menu item sends.
            setResult(Activity.RESULT_OK, Intent().putShowMyLocation(true))
            finish()
        }
    }

    override fun showBikeUnavailable() {
        AppUtils.showInfoRes(this, R.string.rewards_bike_booking) {
            // The caller receives the offers flag instead.
            setResult(Activity.RESULT_OK, Intent().putShowOffers(true))
            finish()
        }
    }

    override fun showBikeBookedError() = showMessage(R.string.booked_by_other)

    override fun showBookmarkState(station: OpenDataStation2) {
        invalidateOptionsMenu()
    }

    private fun showMessage(message: Int) {
        AppUtils.showInfoRes(this, message)
    }

    companion object {
        /**
         * These are the fragment tags under which the booking progress dialog and the release
         * dialog are added to supportFragmentManager.
         */
        private const val TAG_PROGRESS = "BookingProgress"
        private const val TAG_RELEASE = "FreeBike"
    }
}
