/*
 * Drives the main map screen: it puts stations, parks, places and shops on the map, opens their
 * detail screens, and reflects trip and Bluetooth lock state in a bottom panel whose states are
 * switched through magicLayout. The injected presenter makes the decisions and calls back through
 * the MapView methods, which either show a toast, rebind a MessageFragment popup kept under the
 * MAGIC_FRAGMENT tag, or change panel widgets. The popup is created by the progress-style methods
 * with showNow; the error and success methods that follow only rebind it and do nothing when it is
 * absent. Screens started for a result come back through onActivityResult, and search or deep-link
 * bundles pass through handleBundle. A bundle that cannot yet be matched to a map item is kept in
 * pendingBundle and retried by closeStationDetail.
 */
package com.telmerio.vls.app.map

import payment.Account2
import payment.AccountOffer
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.TooltipCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import choice.OnChoiceChangedListener
import com.telmerio.vls.app.itinerary.ItineraryActivity
import app.map.model.AnalyticsEvent
import app.map.model.ItemFilter
import app.map.model.FilterItem
import app.map.model.MapGroup
import app.map.model.MapItem
import com.telmerio.vls.app.map.search.SearchMapActivity
import com.telmerio.vls.app.park.ParkActivity
import com.telmerio.vls.app.shop.detail.ShopActivity
import com.telmerio.vls.app.station.StationActivity
import com.telmerio.vls.app.subscribe.RenewalOffersActivity
import com.telmerio.vls.databinding.FragmentMapBinding
import com.telmerio.vls.databinding.SearchInputBinding
import com.telmerio.vls.databinding.StopMinuteCallCrcBinding
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.ToastView
import lock.ConnectionState
import ui.dialog.ConfirmDialog
import ui.dialog.ConfirmDialog.DialogAction
import dialog.dialogActionObservable
import dialog.dialogResultObservable
import app.exception.BikeStationException
import app.extensions.getMapEvent
import app.extensions.getMapOriginItem
import app.extensions.showAccountProfile
import app.extensions.showMyLocation
import app.extensions.showOffers
import app.extensions.subscription
import app.extensions.getType
import app.extensions.isGpsEnabled
import app.extensions.putArrivalItem
import app.extensions.putCameraPosition
import app.extensions.putDepartureItem
import app.extensions.putOffer
import app.extensions.putOpenDataPark
import app.extensions.putShopDetail
import app.extensions.putStationDetail
import app.extensions.putSubscriptionPeriod
import app.extensions.putUserLocation
import app.extensions.removeMapEvent
import app.extensions.removeMapOriginItem
import app.extensions.startActivateGps
import app.extensions.startNavigation
import app.extensions.startPayFromFragment
import app.extensions.startStationEvents
import app.util.FormatUtils.Formatter2
import io.reactivex.Single
import app.map.ClusterRenderer
import app.map.MapController
import app.map.ui.FilterPopup
import app.map.ui.ItineraryInfoWindowAdapter
import app.map.ui.MapPresenting
import app.map.ui.MapView
import app.message.MessageFragment
import app.message.MessageOptions
import app.message.SelfCareTripDialog
import app.opendata.OpenDataPark2
import app.opendata.OpenDataStation2
import app.model.Order
import dialogs.PaymentInfoDialog
import app.payment.types.PaymentType
import places.GooglePlaceDetails
import subscription.model.PeriodItem
import subscription.model.Subscription2
import app.bookingdialog.SelectSubscriptionDialog
import app.trip3.TripEventType
import ui.AppUtils
import venue.Venue
import views.setVisible
import views.toggleVisibility
import java.util.UUID
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import javax.inject.Inject

class MapFragment : BaseMapFragment(), MapView {

    /**
     * Hilt entry point used in onAttach to inject the presenter into this fragment.
     */
    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface Injector {
        fun inject(fragment: MapFragment)
    }

    @Inject
    override lateinit var presenter: MapPresenting

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: FragmentMapBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView, so view work
     * must stay inside that window.
     */
    private val binding get() = _binding!!

    /**
     * Bundle from search or arguments whose origin item was not found on the map yet;
     * closeStationDetail retries it, and handleBundle clears it once handled.
     */
    private var pendingBundle: Bundle? = null
    /**
     * Created in onViewCreated, so it must not be used before the view exists.
     */
    private lateinit var mFilterPopup: FilterPopup

    private var resumedOnce = false

    /**
     * Payment value stored by showRoute and later passed to PaymentInfoDialog in
     * showCreditCardDialog; it stays null when the presenter gave none.
     */
    private var alertAction: Account2? = null

    /**
     * Shows the electrical-bike and cargo mode buttons only when the contract settings enable
     * those fleets; called from handleIntent once settings are bound.
     */
    private fun updateRenderModeButtons() {
        val hasElectricalBikes = behavior.contract.settings.hasElectricalBikesWithRemovableBattery
        binding.renderModeElectricalRemovableBatteryBikesButton.setVisible(hasElectricalBikes)

        val hasCargoBikes = behavior.contract.settings.isCargoEnabled
        binding.renderModeCargosButton.setVisible(hasCargoBikes)
    }

    private fun onLocateClick(view: View) {
        // Passes the current map selection's location, or null when nothing is selected, to the
        // presenter check.
        presenter.isLocationInside(mapController.selection?.location)
    }

    private fun onOngoingTripClick(view: View) {
        // The click does nothing when the presenter has no selected station.
        val trip = presenter.selectedStation
        if (trip != null) {
            presenter.selectStation(trip)
        }
    }

    private fun onStopButtonClicked(view: View) {
        // Toggles between the stop-trip and ongoing-trip panel states based on the layout's
        // current state.
        if (binding.magicLayout.currentState == R.id.showStopTrip) {
            showOngoingTripState()
        } else {
            showStopTripState()
        }
    }

    private fun onLockClick(view: View) {
        // Only collapses back from the stop-trip state; in any other state the click does nothing.
        if (binding.magicLayout.currentState == R.id.showStopTrip) {
            showOngoingTripState()
        }
    }

    private fun onFilterButtonClick(view: View) {
        mFilterPopup.showAtAnchor()
    }

    private fun onPlacesClick(view: View) {
        setMapMode(ClusterRenderer.PinMode.PLACES)
    }

    private fun onCargosClick(view: View) {
        setMapMode(ClusterRenderer.PinMode.CARGOS)
    }

    private fun onElectricalBikesClick(view: View) {
        setMapMode(ClusterRenderer.PinMode.ELECTRICAL_REMOVABLE_BATTERY_BIKES)
    }

    private fun onBikesClick(view: View) {
        setMapMode(ClusterRenderer.PinMode.BIKES)
    }

    private fun onInfoClick(view: View) {
        presenter.showLocation(mapController.selection?.location)
    }

    private fun onForceUnlockClick(view: View) {
        showForceUnlockDialog()
    }

    private fun onContactUsClick(view: View) {
        openContactUs()
    }

    /**
     * Needs a selected station, and the presenter call runs only after Bluetooth permission is
     * granted.
     */
    private fun onStopMinuteClick(view: View) {
        val trip = presenter.selectedStation
        if (trip != null) {
            requestBluetoothPermission { presenter.showStation(trip) }
        }
    }

    private fun onOverflowClick(view: View) {
        val trip = presenter.selectedStation
        if (trip != null) {
            // Permission is requested first; the current selection's location, possibly null, is
            // read only when the grant callback runs.
            requestBluetoothPermission {
                presenter.showStationWithLocation(trip, mapController.selection?.location)
            }
        }
    }

    private fun onSearchClick(view: View) {
        openSearch()
    }

    /**
     * Reports whether GPS is enabled on the host activity.
     */
    override val isLoading get() = hostActivity.isGpsEnabled()

    override fun onMapReady() {
        hostActivity.startActivateGps()
    }

    fun showCountdown() {
        // Rebinds the existing popup with a 5-second skippable countdown; if no MessageFragment is
        // tagged MAGIC_FRAGMENT the method returns without showing anything.
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.stop_minute_bike_force_unlock_success))
            .setIcon(R.drawable.ic_popin_deverrouillage_demande_ok)
            .setColor(R.color.colorTertiary)
            .setCountDown(5, null)
            .enableSkip()
            .build()
        messageFragment.bind(options)
    }

    override fun showTripError(error: Throwable) {
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.stop_minute_bike_force_unlock_error))
            .setCustomView(R.layout.stop_minute_call_crc) { stub, inflated -> bindStopMinuteCall(stub, inflated) }
            .setIcon(R.drawable.ic_popin_deverrouillage_demande_ko)
            .setColor(R.color.colorTertiary)
            .setCountDown(10, null)
            .enableSkip()
            .build()
        messageFragment.bind(options)
    }

    override fun showMaintenanceError(error: Throwable) {
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.overflow_proximity_error))
            .setIcon(R.drawable.ic_popin_of_request_ko)
            .setColor(R.color.colorTertiary)
            .setCountDown(10, null)
            .enableSkip()
            .build()
        messageFragment.bind(options)
    }

    override fun showBikeError(error: Throwable) {
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.overflow_not_available_stands_error))
            .setIcon(R.drawable.ic_popin_of_request_ko)
            .setColor(R.color.colorTertiary)
            .setCountDown(10, null)
            .enableSkip()
            .build()
        messageFragment.bind(options)
    }

    override fun showStopError(error: Throwable) {
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.overflow_station_error))
            .setIcon(R.drawable.ic_popin_of_request_ko)
            .setColor(R.color.colorTertiary)
            .setCountDown(10, null)
            .enableSkip()
            .build()
        messageFragment.bind(options)
    }

    override fun showActivateError(error: Throwable) {
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.overflow_not_full_station_error))
            .setIcon(R.drawable.ic_popin_of_request_ko)
            .setColor(R.color.colorTertiary)
            .setCountDown(10, null)
            .enableSkip()
            .build()
        messageFragment.bind(options)
    }

    /**
     * Formats the message with the exception's available stand count and station number, then
     * rebinds the existing popup with a 10-second countdown.
     */
    override fun showBikeUnlock(error: BikeStationException.StandsBikeStationException) {
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val message = getString(
            R.string.via_station_full_error,
            error.availableStands, error.stationNumber
        )
        val messageOptions = MessageOptions.Builder()
            .setMessage(message)
            .setIcon(R.drawable.ic_popin_of_request_ko)
            .setColor(R.color.colorTertiary)
            .setCountDown(10, null)
            .enableSkip()
            .build()
        messageFragment.bind(messageOptions)
    }

    override fun showSubscriptionError(error: Throwable) {
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.via_proximity_error))
            .setIcon(R.drawable.ic_popin_of_request_ko)
            .setColor(R.color.colorTertiary)
            .setCountDown(10, null)
            .enableSkip()
            .build()
        messageFragment.bind(options)
    }

    /**
     * Toast-style messages below go to toastLayout rather than the popup, so they work whether or
     * not a MessageFragment is showing.
     */
    override fun showUnlockError(error: Throwable) {
        val productName = getString(R.string.product_name)
        binding.toastLayout.show(getString(R.string.stop_minute_bike_unlock_error, productName))
    }

    override fun showBikeLockError(error: Throwable) {
        binding.toastLayout.show(getString(R.string.stop_minute_unavailable))
    }

    override fun showTripSummary() {
        binding.toastLayout.show(getString(R.string.stop_minute_bike_unlock_success))
    }

    override fun hideLoading() {
        binding.toastLayout.show(getString(R.string.stop_trip_technical_issue))
    }

    /**
     * Shows an info message through AppUtils on the host activity instead of the toast layout.
     */
    override fun showProgress() {
        AppUtils.showInfoRes(hostActivity, R.string.unavailable_location)
    }

    override fun showRetry() {
        binding.toastLayout.show(getString(R.string.stop_minute_available))
    }

    override fun showLocating() {
        binding.toastLayout.show(getString(R.string.stop_minute_bike_locked))
    }

    /**
     * These four callbacks all do the same thing: close the tagged popup if one is showing.
     */
    override fun hideRefresh() {
        dismissMagicPopin()
    }

    override fun dismissDialogs() {
        dismissMagicPopin()
    }

    override fun clearMarkers() {
        dismissMagicPopin()
    }

    override fun clearSelection() {
        dismissMagicPopin()
    }

    /**
     * Asks with the overflow message; the Single emits true only when the user picks OK, as
     * decided in onBluetoothResult.
     */
    override fun observeFavorites(): Single<Boolean> = requestBluetoothEnable(R.string.overflow_enable_bluetooth)

    override fun showFilteredStations(stations: List<OpenDataStation2>) {
        // Wraps each station in a StationItem and replaces the STATIONS group's content.
        mapController.setGroupItems(MapGroup.STATIONS, stations.map { MapItem.StationItem(it) })
    }

    /**
     * Same confirm flow as observeFavorites, with the stop-minute message.
     */
    override fun observeMapStatus(): Single<Boolean> = requestBluetoothEnable(R.string.stop_minute_enable_bluetooth)

    override fun showFreeFloating() {
        binding.toastLayout.hide()
    }

    override fun showSuccess() {
        // Creates the popup that later error and success methods find by tag; showNow commits at
        // once, so the tag lookup works right after this call.
        val magicFragment = MessageFragment()
        magicFragment.showNow(childFragmentManager, MAGIC_FRAGMENT)
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.overflow_activating))
            .setIcon(R.drawable.ic_popin_of_request)
            .setColor(R.color.colorTertiary)
            .enableProgress()
            .build()
        magicFragment.bind(options)
    }

    override fun showNavigation() {
        // Starts a progress popup under the same tag so the force-unlock outcome methods, such as
        // showCountdown or showTripError, can rebind it.
        val navigationDialog = MessageFragment()

        navigationDialog.showNow(childFragmentManager, MAGIC_FRAGMENT)
        navigationDialog.bind(
            MessageOptions.Builder()
                .setMessage(getString(R.string.stop_minute_bike_force_unlock_inprogress))
                .setIcon(R.drawable.ic_popin_deverrouillage_demande)
                .setColor(R.color.colorTertiary)
                .enableProgress()
                .build()
        )
    }

    /**
     * Resets the panel to the plain map state: the main button runs the location check, both
     * arrows and the Bluetooth area are hidden, and Bluetooth and end-trip buttons are disabled.
     */
    fun showMap() {
        binding.magicLayout.transitionToState(R.id.showMap)

        val productName = getString(R.string.product_name)
        binding.magicButton.isEnabled = true
        binding.magicButton.setOnClickListener { onLocateClick(it) }
        binding.magicUpArrow.visibility = View.INVISIBLE
        binding.magicImage.setImageResource(R.drawable.ic_free_bike)
        binding.magicText.text = getString(R.string.free_bike, productName)
        binding.magicDownArrow.visibility = View.INVISIBLE
        binding.bluetoothLayout.visibility = View.INVISIBLE
        binding.bluetoothLayout.isEnabled = false
        binding.bluetoothConnectButton.isEnabled = false

        binding.endTripButton.isEnabled = false
    }

    override fun showSubscribe() {
        val magicFragment = MessageFragment()
        magicFragment.showNow(childFragmentManager, MAGIC_FRAGMENT)
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.stop_minute_activating))
            .setIcon(R.drawable.ic_popin_connexion_velo)
            .setColor(R.color.colorTertiary)
            .enableProgress()
            .build()
        magicFragment.bind(options)
    }

    override fun showLoadError(error: Throwable) {
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val messageOptions = MessageOptions.Builder()
            .setMessage(getString(R.string.overflow_activate_fail))
            .setIcon(R.drawable.ic_popin_of_request_ko)
            .setColor(R.color.colorTertiary)
            .setCountDown(10, null)
            .enableSkip()
            .build()
        messageFragment.bind(messageOptions)
    }

    override fun showOverflowError(error: Throwable) {
        val productName = getString(R.string.product_name)
        binding.toastLayout.show(getString(R.string.stop_minute_bluetooth_disabled, productName))
    }

    override fun showViaError(error: Throwable) {
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.stop_minute_activate_fail))
            .setIcon(R.drawable.ic_popin_am_demande_ko)
            .setColor(R.color.colorTertiary)
            .setCountDown(10, null)
            .enableSkip()
            .build()
        messageFragment.bind(options)
    }

    override fun showEmptyState() {
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        // Fixed value of 15 used as a minute count: it yields "15 " followed by the plural form
        // chosen for 15 from itinerary_duration_minutes.
        val distance = 15
        val minutes = "$distance ${resources.getQuantityString(R.plurals.itinerary_duration_minutes, distance, distance)}"
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.ask_via_success_message, minutes, (behavior.contract.commercialName ?: behavior.name)))
            .setIcon(R.drawable.ic_popin_of_request_ok)
            .setColor(R.color.colorTertiary)
            .setCountDown(10, null)
            .enableSkip()
            .build()
        messageFragment.bind(options)
    }

    override fun showRoute(alert: AccountOffer?, payment: Account2?) {
        // A null alert hides the alert area instead of leaving an old one visible.
        if (alert != null) binding.paymentView.setAlert(alert) else hideAlert()
        // Stored even when null, so a later credit-card choice opens no dialog.
        alertAction = payment
    }

    fun hideAlert() {
        binding.paymentView.hideAlert()
    }

    override fun showVias(availableVias: List<Venue>) {
        // Replaces the SHOPS group and refreshes at once, unlike showFilteredStations and
        // showStations which leave refresh to a later call.
        mapController.setGroupItems(MapGroup.SHOPS, availableVias.map { MapItem.ShopItem(it) })
        refresh()
    }

    /**
     * Opens the progress popup under the MAGIC_FRAGMENT tag, as the other progress-style methods
     * do.
     */
    override fun hideRoute() {
        val messageFragment = MessageFragment()
        messageFragment.showNow(childFragmentManager, MAGIC_FRAGMENT)
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.via_activating))
            .setIcon(R.drawable.ic_popin_of_request)
            .setColor(R.color.colorTertiary)
            .enableProgress()
            .build()
        messageFragment.bind(options)
    }

    override fun showBikeLocked() {
    }

    /**
     * Expanded trip panel; the main button now switches to the stop-trip state.
     */
    fun showOngoingTripState() {
        binding.magicLayout.transitionToState(R.id.showOngoingTrip)
        val hasStopMinute = behavior.contract.settings.isStopMinuteEnabled
        val hasOverflow = behavior.contract.settings.isOverflowEnabled
        val lockId = presenter.selectedStation?.token
        // Bluetooth actions need a lock identifier on the current trip
        val hasLock = !lockId.isNullOrBlank()
        // For example, with stop minute enabled, overflow disabled and a non-blank token, the
        // Bluetooth area and stop-minute button show and the overflow button stays hidden; with a
        // blank or null token all three are hidden.
        val showBluetooth = hasLock && (hasStopMinute || hasOverflow)

        binding.magicButton.isEnabled = true
        binding.magicButton.setOnClickListener { showStopTripState() }
        binding.magicUpArrow.toggleVisibility(true, true)
        binding.magicImage.setImageResource(R.drawable.ic_velo_blanc)
        binding.magicText.text = getString(R.string.map_make_stop)
        binding.magicDownArrow.toggleVisibility(false, false)
        binding.bluetoothLayout.toggleVisibility(showBluetooth, true)
        binding.stopMinuteButton.setVisible(hasStopMinute && hasLock)
        binding.overflowButton.setVisible(hasOverflow && hasLock)
        binding.infoButton.visibility = View.VISIBLE
    }

    /**
     * Only the transition, the click target and the arrows change here; the other widgets keep
     * what showOngoingTripState set.
     */
    fun showStopTripState() {
        binding.magicLayout.transitionToState(R.id.showStopTrip)
        binding.magicButton.setOnClickListener { showOngoingTripState() }
        binding.magicUpArrow.toggleVisibility(false, false)
        binding.magicDownArrow.toggleVisibility(true, false)
    }

    override fun showTripStatus(connection: ConnectionState, isOngoing: Boolean) {
        // An ongoing trip forces the ongoing-trip layout state; otherwise the current state is
        // kept and the button toggles via onStopButtonClicked.
        if (isOngoing) {
            binding.magicLayout.transitionToState(R.id.showOngoingTrip)
            binding.magicButton.setOnClickListener { onOngoingTripClick(it) }
        } else {
            binding.magicButton.setOnClickListener { onStopButtonClicked(it) }
        }

        // Read after the possible transition above, and used to choose which arrow is visible.
        val isShowStopTrip = binding.magicLayout.currentState == R.id.showStopTrip
        val productName = getString(R.string.product_name)

        // The up arrow shows only when not in stop-trip state and no trip is ongoing; the down
        // arrow only in stop-trip state with no ongoing trip.
        binding.magicUpArrow.toggleVisibility(!isShowStopTrip && !isOngoing, true)
        binding.magicText.text = if (isOngoing) {
            getString(R.string.map_ongoing_trip_unlock, productName)
        } else {
            getString(R.string.map_make_stop)
        }
        binding.magicImage.setImageResource(if (isOngoing) R.drawable.ic_cadenas_ferme else R.drawable.ic_velo_blanc)
        binding.magicDownArrow.toggleVisibility(isShowStopTrip && !isOngoing, true)

        // The Bluetooth area is enabled only when CONNECTED, while the connect button is enabled
        // only while CONNECTING.
        binding.bluetoothLayout.isEnabled = (connection == ConnectionState.CONNECTED)
        binding.bluetoothConnectButton.isEnabled = (connection == ConnectionState.CONNECTING)
    }

    /**
     * hidePanel and hideFilters set the main and end-trip buttons to opposite enabled states, so
     * exactly one of them is enabled after either call.
     */
    override fun hidePanel() {
        binding.magicButton.isEnabled = true
        binding.endTripButton.isEnabled = false
    }

    override fun hideFilters() {
        binding.magicButton.isEnabled = false
        binding.endTripButton.isEnabled = true
    }

    override fun showCountdown(millis: Long) {
        // Shows the elapsed time as formatted by Formatter2 from milliseconds.
        binding.elapsedTimeText.text = Formatter2.formatDuration(millis)
    }

    override fun showPeriod(periodItem: PeriodItem) {
        // Opens the renewal screen with both the period's offer and the period itself.
        val intent = Intent(hostActivity, RenewalOffersActivity::class.java)
        intent.putOffer(periodItem.offer)
        intent.putSubscriptionPeriod(periodItem)
        startActivity(intent)
    }

    override fun loadPeriodSelection(periods: List<PeriodItem>): Single<Subscription2> {
        // Throws if the fragment is detached, since context is forced non-null; the dialog is
        // shown as soon as this method runs, not when the Single is subscribed.
        val dialog = SelectSubscriptionDialog(context!!, periods)
        dialog.show()

        // Only SELECT actions count; the chosen subscription is forced non-null, and singleOrError
        // fails the Single if the stream completes empty or emits more than once.
        return dialog.dialogActionObservable(DialogAction.SELECT)
            .map { it.subscription!! }
            .singleOrError()
    }

    override fun closeStationDetail() {
        // Retries a bundle that could not be handled earlier; if none is pending, the fragment
        // arguments are used instead.
        val bundle = pendingBundle ?: arguments
        if (bundle != null) {
            handleBundle(bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before registerLifecycle, because reading the lateinit presenter
        // earlier would throw.
        EntryPoints.get(this, Injector::class.java).inject(this)
        registerLifecycle(presenter, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Starts with the toast hidden each time the fragment becomes visible.
        binding.toastLayout.hide()
        // The ride-end check uses arguments only and runs only once the base class reports the
        // intent is ready.
        if (isIntentReady) {
            presenter.setLocationEnabled(isRideEnd(arguments))
        }
    }

    override fun bindPresenter(wrapper: MapController) {
        // Routes every cluster item tap to onMapItemSelected.
        wrapper.setClusterListener { onMapItemSelected(it) }
    }

    /**
     * Station, park and shop taps open their detail screens; any other item type is ignored, yet
     * true is still returned for every item.
     */
    private fun onMapItemSelected(item: MapItem): Boolean {
        when (item) {
            is MapItem.StationItem -> showInfoWindow(item)
            is MapItem.ParkItem -> showPark(item)
            is MapItem.ShopItem -> showShop(item)
            else -> {}
        }
        return true
    }

    /**
     * Open the detail screen of a station
     * @param item the station item
     */
    override fun showInfoWindow(item: MapItem.StationItem) {
        // Centers the camera on the station before opening details; the user location passed along
        // comes from the map selection and may be null.
        mapController.moveCamera(item)
        val selection = mapController.selection
        val intent = Intent(hostActivity, StationActivity::class.java)
        intent.putUserLocation(selection?.location)
        intent.putStationDetail(item.data)
        startActivityForResult(intent, REQ_STATION_DETAILS)
    }

    /**
     * Show information for a park
     *
     * @param item the park item
     */
    fun showPark(item: MapItem.ParkItem) {
        // Same flow as stations, but results come back under REQ_PARK_DETAILS.
        mapController.moveCamera(item)
        val selection = mapController.selection
        val intent = Intent(hostActivity, ParkActivity::class.java)
        intent.putUserLocation(selection?.location)
        intent.putOpenDataPark(item.data)
        startActivityForResult(intent, REQ_PARK_DETAILS)
    }

    /**
     * Unlike stations and parks, the shop screen is started without a result, so nothing comes
     * back through onActivityResult.
     */
    fun showShop(item: MapItem.ShopItem) {
        mapController.moveCamera(item)
        val selection = mapController.selection
        val intent = Intent(hostActivity, ShopActivity::class.java)
        intent.putUserLocation(selection?.location)
        intent.putShopDetail(item.data)
        startActivity(intent)
    }

    /**
     * The order matters: setupClickListeners calls showMap to set the initial panel, and the
     * filter popup must exist before handleIntent binds features to it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchBar()
        setupClickListeners()
        setupFilterPopup(savedInstanceState)
        setupModeButtons()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onSaveInstanceState can run before onViewCreated has created the popup, so the check
        // avoids reading an uninitialized lateinit.
        if (::mFilterPopup.isInitialized) {
            mFilterPopup.saveState(outState)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_map, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the info-service item is handled here; others fall through to the default handling.
        return if (item.itemId == R.id.action_info_service) {
            hostActivity.startStationEvents()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        if (resumedOnce) {
            resumedOnce = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the filter popup so it does not stay open over another screen.
        mFilterPopup.dismiss()
    }

    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)

        // Applies contract feature flags to the filter popup, then re-evaluates location and mode
        // buttons for the new intent.
        mFilterPopup.bindFeatures(behavior.contract.settings)
        // Prefers the fragment arguments and falls back to the intent bundle for the ride-end
        // check.
        presenter.setLocationEnabled(isRideEnd(arguments ?: bundle))
        updateRenderModeButtons()
    }

    /**
     * Handles a map event carried in the bundle, and decides whether to keep the bundle for a
     * later retry.
     */
    private fun handleBundle(bundle: Bundle) {
        val event = bundle.getMapEvent()
        val handled: Boolean
        if (event == AnalyticsEvent.FRIEND_INVITED) {
            // For this event, the presenter's answer decides whether the bundle counts as handled.
            handled = presenter.isLocationInside(mapController.selection?.location)
        } else {
            val item = resolveMapItem(bundle)
            if (item != null) {
                // The follow-up action runs in the camera callback, so routing or itinerary UI
                // appears only after the camera move.
                mapController.moveCamera(item) {
                    when (event) {
                        AnalyticsEvent.SEARCH -> {
                            // A search result shows a route info window only when itineraries are
                            // enabled in the contract; otherwise the camera just moves.
                            if (behavior.contract.settings.isItineraryEnabled) {
                                showMapItemRoute(item)
                            }
                        }
                        AnalyticsEvent.ITINERARY -> {
                            showItineraryUI(item)
                        }
                        else -> {}
                    }
                }
                handled = true
            } else {
                handled = false
            }
        }

        // A handled bundle has its event and origin removed so a later retry cannot replay them;
        // an unhandled one is kept in pendingBundle for closeStationDetail.
        if (handled) {
            pendingBundle = null
            bundle.removeMapEvent()
            bundle.removeMapOriginItem()
        } else {
            pendingBundle = bundle
        }
    }

    /**
     * True only when the bundle's type is RIDE_END; a null bundle gives false.
     */
    private fun isRideEnd(bundle: Bundle?): Boolean {
        return bundle?.getType() == TripEventType.RIDE_END
    }

    /**
     * Finds the map item matching the bundle's origin object by type: stations by id, parks by
     * number, places by place id, shops by id; returns null when the origin is absent, of another
     * type, or not yet on the map.
     */
    private fun resolveMapItem(bundle: Bundle): MapItem? {
        return when (val origin = bundle.getMapOriginItem()) {
            is OpenDataStation2 -> mapController.findItem<MapItem.StationItem>(MapGroup.STATIONS) { it.data.id == origin.id }
            is OpenDataPark2 -> mapController.findItem<MapItem.ParkItem>(MapGroup.PARKS) { it.data.number == origin.number }
            is GooglePlaceDetails -> {
                // The place is first added to the PLACES group so that the lookup on the next line
                // can find it.
                showPlace(origin)
                mapController.findItem<MapItem.PlaceItem>(MapGroup.PLACES) { it.data.placeId == origin.placeId }
            }
            is Venue -> mapController.findItem<MapItem.ShopItem>(MapGroup.SHOPS) { it.data.id == origin.id }
            else -> {
                null
            }
        }
    }

    fun showMapItemRoute(item: MapItem) {
        // Shows an info window for the item whose listener opens the itinerary screen for that
        // item.
        val adapter = ItineraryInfoWindowAdapter(hostActivity, item)
        adapter.setListener(::showItineraryUI)
        mapController.setInfoWindowAdapter(adapter)
    }

    private fun setupSearchBar() {
        val searchBinding = SearchInputBinding.inflate(layoutInflater)
        val textView = searchBinding.searchInputText.editText
        // The text field is not focusable, so a tap opens the search screen instead of the
        // keyboard.
        textView.isFocusable = false
        textView.setOnClickListener { onSearchClick(it) }

        hostActivity.supportActionBar?.run {

            // The search bar fills the action bar width as its custom view; nothing happens if the
            // host has no action bar.
            val params = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
            setCustomView(searchBinding.root, params)
        }
    }

    private fun setupClickListeners() {
        binding.stopTripStateButton.setOnClickListener { onLockClick(it) }
        binding.stopMinuteButton.setOnClickListener { onStopMinuteClick(it) }
        binding.overflowButton.setOnClickListener { onOverflowClick(it) }
        binding.infoButton.setOnClickListener { onInfoClick(it) }
        binding.forceUnlockButton.setOnClickListener { onForceUnlockClick(it) }

        TooltipCompat.setTooltipText(binding.bikesButton, getString(R.string.filter_map_titles_array_bike))
        TooltipCompat.setTooltipText(
            binding.renderModeElectricalRemovableBatteryBikesButton,
            getString(R.string.filter_map_titles_array_bike_electrical_removable_batterie)
        )
        TooltipCompat.setTooltipText(binding.renderModeCargosButton, getString(R.string.filter_map_titles_array_cargo_bike))
        TooltipCompat.setTooltipText(binding.placesButton, getString(R.string.filter_map_titles_array_place))
        // Sets the initial panel to the plain map state once listeners are wired.
        showMap()
        binding.paymentView.setOnChoiceChangedListener(object : OnChoiceChangedListener {
            override fun onChoiceChanged(page: PaymentType, reference: UUID?) {
                // Routes each payment view choice to a screen; RESUBSCRIPTIONS passes the item's
                // reference, possibly null, to the presenter, and other types do nothing.
                when (page) {
                    PaymentType.PAYMENTS -> openPayments()
                    PaymentType.CREDIT_CARD -> showCreditCardDialog()
                    PaymentType.SUBSCRIPTIONS -> openSubscriptions()
                    PaymentType.RESUBSCRIPTIONS -> presenter.showTrip(reference)
                    else -> {}
                }
            }
        })
    }

    private fun setupFilterPopup(savedState: Bundle?) {
        mFilterPopup = FilterPopup(hostActivity, binding.filterButton)
        // Restores the popup's saved state, which onSaveInstanceState writes through saveState.
        mFilterPopup.restoreState(savedState)
        // Only the selected filter types are used; each selection rebuilds the map groups through
        // applyFilters.
        mFilterPopup.setOnFilterSelected { _, selection: List<FilterItem.FilterType>, _ ->
            applyFilters(selection)
        }

        binding.filterButton.setOnClickListener { onFilterButtonClick(it) }
    }

    private fun setupModeButtons() {
        // Reads the controller's current mode so the buttons show it, then reapplies it.
        val pinMode = mapController.pinMode
        binding.bikesButton.setOnClickListener { onBikesClick(it) }
        binding.renderModeElectricalRemovableBatteryBikesButton.setOnClickListener { onElectricalBikesClick(it) }
        binding.renderModeCargosButton.setOnClickListener { onCargosClick(it) }
        binding.placesButton.setOnClickListener { onPlacesClick(it) }
        setMapMode(pinMode)
    }

    /**
     * Rebuilds the STATIONS and PARKS group filters from the selection; places and shops always
     * stay fully visible.
     */
    private fun applyFilters(selection: List<FilterItem.FilterType>) {
        val showStations = selection.contains(FilterItem.FilterType.STATIONS)
        val showBankingStations = selection.contains(FilterItem.FilterType.BANKING_STATIONS)
        val showParks = selection.contains(FilterItem.FilterType.PARKS)
        val stationsFilter: ItemFilter<MapItem.StationItem> =
            if (behavior.contract.settings.hasBankingStations && !showStations && !showBankingStations) {
                ItemFilter.none()
            } else {
                object : ItemFilter<MapItem.StationItem> {
                    override fun accept(item: MapItem.StationItem): Boolean {
                        val state = item.data
                        // With stations selected all pass; with only banking stations selected
                        // only banking ones pass. With neither selected and no banking stations in
                        // the contract, all pass too, since showBankingStations is then false.
                        return showStations || !showBankingStations || state.isBanking
                    }
                }
            }

        val parksFilter: ItemFilter<MapItem> = if (showParks) {
            ItemFilter.all()
        } else {
            ItemFilter.none()
        }

        mapController.addGroup(MapGroup.STATIONS, stationsFilter)
        mapController.addGroup(MapGroup.PARKS, parksFilter)
        mapController.addGroup(MapGroup.PLACES, ItemFilter.all<MapItem>())
        mapController.addGroup(MapGroup.SHOPS, ItemFilter.all<MapItem>())
        // Redraws after the groups are replaced so the new filters take effect.
        refresh()
    }

    /**
     * Marks the button of the given mode as selected and clears the other three; a mode outside
     * these four leaves none selected. The mode is then handed to the map controller.
     */
    fun setMapMode(pinMode: ClusterRenderer.PinMode) {
        binding.bikesButton.isSelected = pinMode == ClusterRenderer.PinMode.BIKES
        binding.renderModeElectricalRemovableBatteryBikesButton.isSelected =
            pinMode == ClusterRenderer.PinMode.ELECTRICAL_REMOVABLE_BATTERY_BIKES
        binding.renderModeCargosButton.isSelected = pinMode == ClusterRenderer.PinMode.CARGOS
        binding.placesButton.isSelected = pinMode == ClusterRenderer.PinMode.PLACES

        mapController.pinMode = pinMode
    }

    override fun showTimer() {
        // Rebinds the existing popup with the success message, lock instructions and a connected
        // header; nothing happens without a tagged popup.
        val messageFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.stop_minute_activate_success))
            .setCustomView(R.layout.stop_trip_how_to_lock)
            .setIcon(R.drawable.ic_popin_am_demande_ok)
            .setColor(R.color.colorTertiary)
            .setHeader(R.drawable.ic_connexion_velo, getString(R.string.stop_minute_connected))
            .setCountDown(10, null)
            .enableSkip()
            .build()
        messageFragment.bind(options)
    }

    fun showOverflowSuccess() {
        val magicFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.overflow_activate_success))
            .setCustomView(R.layout.stop_trip_how_to_lock)
            .setIcon(R.drawable.ic_popin_of_request_ok)
            .setColor(R.color.colorTertiary)
            .setHeader(R.drawable.ic_connexion_velo, getString(R.string.stop_minute_connected))
            .setCountDown(10, null)
            .enableSkip()
            .build()
        magicFragment.bind(options)
    }

    override fun showOpenDataError(error: Throwable) {
        val magicFragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT) as? MessageFragment ?: return
        val options = MessageOptions.Builder()
            .setMessage(getString(R.string.via_generic_error))
            .setIcon(R.drawable.ic_popin_of_request_ko)
            .setColor(R.color.colorTertiary)
            .setCountDown(10, null)
            .enableSkip()
            .build()
        magicFragment.bind(options)
    }

    fun showPlace(place: GooglePlaceDetails) {
        // The PLACES group holds only this one place; any earlier place is replaced.
        val placeGroup = listOf(MapItem.PlaceItem(place))
        mapController.setGroupItems(MapGroup.PLACES, placeGroup)
        refresh()
    }

    override fun showStations(parks: List<OpenDataPark2>) {
        mapController.setGroupItems(MapGroup.PARKS, parks.map { MapItem.ParkItem(it) })
    }

    fun refresh() {
        mapController.refresh()
    }

    fun openSubscriptions() {
        // Does nothing when the fragment is detached, since context is then null.
        context?.run {
            startNavigation(R.id.nav_subscriptions)
        }
    }

    fun openSearch() {
        val selection = mapController.selection
        val intent = Intent(hostActivity, SearchMapActivity::class.java)
        intent.putUserLocation(selection?.location)
        startActivityForResult(intent, REQ_SEARCH)
    }

    fun showItineraryUI(item: MapItem) {
        // Opens the itinerary screen with a fade transition.
        val options = ActivityOptionsCompat.makeCustomAnimation(hostActivity, android.R.anim.fade_in, android.R.anim.fade_out)
        val intent = Intent(context, ItineraryActivity::class.java)
        // Departure is the current map selection, or the item itself when nothing is selected;
        // arrival is always the item.
        intent.putDepartureItem(mapController.selection ?: item)
        intent.putArrivalItem(item)
        intent.putCameraPosition(mapController.cameraPosition)
        startActivity(intent, options.toBundle())
    }

    fun openPayments() {
        context?.run {
            startNavigation(R.id.nav_payments)
        }
    }

    fun openContactUs() {
        // Navigates inside the host navigation graph, which requires this fragment to be hosted by
        // a NavHostFragment.
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.nav_contact_us)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQ_SEARCH -> {
                    // Search results carry their event and origin item in the extras, which
                    // handleBundle turns into camera moves.
                    data.extras?.run {
                        handleBundle(this)
                    }
                }
                REQ_STATION_DETAILS -> {
                    // The flags are checked in order and only the first true one acts: my
                    // location, then offers, then account; showing my location turns clustering
                    // off.
                    if (data.showMyLocation) {
                        mapController.setClusteringEnabled(false)
                    } else if (data.showOffers) {
                        hostActivity.startNavigation(R.id.nav_offers)
                    } else if (data.showAccountProfile) {
                        hostActivity.startNavigation(R.id.nav_account)
                    }
                }
                REQ_PARK_DETAILS -> {
                    // Parks check offers before my location, the reverse of the station order.
                    if (data.showOffers) {
                        hostActivity.startNavigation(R.id.nav_offers)
                    } else if (data.showMyLocation) {
                        mapController.setClusteringEnabled(false)
                    }
                }
            }
        }
    }

    /**
     * Turns the confirm dialog result into a boolean and reports both the do-not-ask choice and
     * the answer to the presenter first; a missing extra counts as false.
     */
    private fun onBluetoothResult(m: Pair<DialogAction, Intent>): Boolean {
        val action = m.first
        val intent = m.second
        val doNotAskAgain = intent.getBooleanExtra("DO_NOT_ASK_KEY", false)
        val yes = action == DialogAction.OK
        presenter.setMapControls(doNotAskAgain, yes)
        return yes
    }

    private fun dismissMagicPopin() {
        // Dismisses only if the tagged fragment is a DialogFragment; otherwise nothing happens.
        val fragment = childFragmentManager.findFragmentByTag(MAGIC_FRAGMENT)
        if (fragment is DialogFragment) {
            fragment.dismiss()
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestBluetoothPermission(onGranted: () -> Unit) {
        // The granted callback runs through the permission checker; the null argument is passed as
        // given.
        permissionChecker.requestBluetoothPermissions(
            hostActivity, getString(R.string.permission_bluetooth_dialog_message),
            null, onGranted
        )
    }

    private fun requestBluetoothEnable(message: Int): Single<Boolean> {
        // The dialog is shown at once when this method is called, before any subscriber exists.
        val confirmDialog = ConfirmDialog.Builder(hostActivity)
            .setMessage(message)
            .setOkButton(R.string.permission_dialog_yes)
            .setCancelButton(R.string.permission_dialog_no)
            .setDoNotAskAgain(true)
            .show()

        // singleOrError fails the Single if the dialog emits no result or more than one.
        return confirmDialog.dialogResultObservable()
            .singleOrError()
            .map(::onBluetoothResult)
    }

    private fun bindStopMinuteCall(stub: ViewStub, inflated: View) {
        // Binds the inflated custom view of the trip-error popup so its call button opens the
        // contact screen.
        val itemBinding = StopMinuteCallCrcBinding.bind(inflated)
        itemBinding.callButton.setOnClickListener { onContactUsClick(it) }
    }

    fun showCreditCardDialog() {
        val alert = alertAction
        // Uses the payment value saved by showRoute; without one no dialog opens.
        if (alert != null) {
            val dialog = PaymentInfoDialog(hostActivity, alert)
            // Only an OK action starts the payment flow; any other action closes the dialog
            // without effect.
            dialog.setResultListener { action, _ ->
                if (action == DialogAction.OK) {
                    val order = Order("", 0.0, behavior.name, true)
                    val requestCode = 10011
                    startPayFromFragment(order, requestCode)
                }
            }
            dialog.show()
        }
    }

    fun showForceUnlockDialog() {
        val stopTripDialog = SelfCareTripDialog(hostActivity)
        stopTripDialog.setResultListener { selected, intent ->
            if (selected == DialogAction.SELECT) {
                // Only the FORCE_UNLOCK operation from a SELECT result acts; a missing or
                // different operation extra is ignored.
                val operation = intent?.getSerializableExtra("OPERATION") as? SelfCareTripDialog.Operation
                if (operation == SelfCareTripDialog.Operation.FORCE_UNLOCK) {
                    val trip = presenter.selectedStation
                    if (trip != null) {
                        // Also needs a selected station, and the presenter call waits for
                        // Bluetooth permission.
                        requestBluetoothPermission { presenter.hideStation(trip) }
                    }
                }
            }
        }

        stopTripDialog.show()
    }

    /**
     * Delegates to showSuccess, which creates the tagged progress popup.
     */
    override fun showLoadingOverlay() = showSuccess()

    override fun hideBikeLocked() {
    }

    override fun showDetailsSheet() {
    }

    override fun enableCompass() {
    }

    /**
     * Both delegations reuse other error popups, so they too need an existing tagged popup.
     */
    override fun showForceUnlockError(error: Throwable) = showLoadError(error)

    override fun showViaActivationError(error: Throwable) = showOpenDataError(error)

    /**
     * Calls the base class's hideProgress, and hideNoInternet below calls its showProgress.
     */
    override fun showNoInternet() {
        super.hideProgress()
    }

    override fun hideNoInternet() {
        super.showProgress()
    }

    /**
     * Delegates to showOngoingTripState, which expands the trip panel.
     */
    override fun hideSubscribe() = showOngoingTripState()

    override fun showLocationPermission() {
    }

    override fun resetCamera() = refresh()

    override fun showLoginRequired() = basePresenter.showLogin()

    companion object {

        // Tag shared by every popup method to find, rebind or dismiss the single MessageFragment.
        private const val MAGIC_FRAGMENT = "MagicFragment"
        // Request codes that onActivityResult uses to tell search, station and park results apart.
        private const val REQ_SEARCH = 10009
        private const val REQ_STATION_DETAILS = 10013
        private const val REQ_PARK_DETAILS = 10019
    }
}
