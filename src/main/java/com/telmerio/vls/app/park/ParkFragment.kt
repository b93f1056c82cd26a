/*
 * Fills a park detail screen and serves as the ParkView that ParkPresenter drives, once onAttach
 * has passed the injected presenter to injectPresenter. The presenter pushes data through
 * onParkLoaded or setParkPresenter, and loading, error and dialog callbacks. The fragment sends
 * user actions back to it: favorite toggles, refresh and the open-park button. A single
 * ProgressDialog field holds the state shared by the open-park callbacks. getMyLocation returns a
 * location stream that starts only after the permission check. The error dialogs end the host
 * activity with a RESULT_OK intent that asks the caller to show the user's location or the offers.
 */
package com.telmerio.vls.app.park

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.permissions.PermissionChecker
import com.telmerio.vls.app.signin.NotConnectedDialog
import com.telmerio.vls.vilnius.R
import app.config2.AppConfig
import app.ui.dialog.LocateMeDialog
import app.ui.dialog.NoSubscriptionDialog
import app.ui.dialog.UserEvent
import app.extensions.getUserLocation
import app.extensions.isGpsEnabled
import app.extensions.putShowMyLocation
import app.extensions.putShowOffers
import app.extensions.startActivateGps
import app.extensions.startFaqs
import io.reactivex.Observable
import javax.inject.Inject
import app.account3.Location2
import app.map.LocationSourceImpl
import mapper.GoogleMapper
import app.message.LocationPermissionDialog
import app.opendata.OpenDataPark2
import park.Park2
import com.telmerio.vls.app.park.ParkPresenter
import parkdetail.ParkView
import parkdetail.ProgressDialog
import permission.grantPermission
import ui.dialog.ConfirmDialog
import navigation.ActivityStarter
import util.TextFormatter
import views.setVisible
import views.setVisibleOrHide

/**
 * Several view methods reach widgets through view!!, so the presenter may call them only between
 * onViewCreated and onDestroyView; outside that window they throw.
 */
class ParkFragment : BaseParkFragment(), ParkView {

    /**
     * This field must be set by the time onAttach reaches injectPresenter, because reading an
     * unset lateinit field throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ParkPresenter
    /**
     * Passed on to NotConnectedDialog and LocateMeDialog.
     */
    @Inject
    lateinit var behavior: AppConfig
    /**
     * Used only by getMyLocation to gate the location request behind a permission grant.
     */
    @Inject
    lateinit var mPermissionChecker: PermissionChecker
    /**
     * getMyLocation calls requestLocation on this source with the executor scheduler from
     * schedulers.
     */
    @Inject
    lateinit var myLocationSource: LocationSourceImpl

//  region ParkView

    override fun showOpenParkProgress() {
        // One ProgressDialog is created lazily and shared by the progress and alert states.
        // hideOpenParkProgress clears it, so the next call builds a new one.
        if (dialog == null) {
            dialog = ProgressDialog(mHost)
        }
        dialog?.showProgress()
    }

    /**
     * Reuses the dialog that showOpenParkProgress may have created and switches it to its alert
     * state without dismissing it; only hideOpenParkProgress closes it.
     */
    override fun openPark() {
        if (dialog == null) {
            dialog = ProgressDialog(mHost)
        }
        dialog?.showAlert()
    }

    /**
     * Optional sections are only shown, never hidden, when their value is present, so a later call
     * with a null field leaves what an earlier call displayed.
     */
    override fun onParkLoaded(park: Park2) {
        view!!.findViewById<TextView>(ViewIds.parkNameTextView).text = park.name
        view!!.findViewById<TextView>(ViewIds.parkNumberTextView).text = park.number.toString()

        // The parts are joined only when present: address A, zip Z and city C give "A - Z C", and
        // a missing address gives " Z C" with a leading space.
        val address = StringBuilder()

        park.address?.let { address.append("$it -") }
        park.zipCode?.let { address.append(" $it") }
        park.city?.let { address.append(" $it") }

        view!!.findViewById<TextView>(ViewIds.parkAddressTextView).text = address.toString()

        val capacity = park.availability.total
        val places = park.availability.free
        if (capacity != null) {
            // The total carries a leading slash so that it reads after the free count: with 4 free
            // of 12, the two views show "4" and "/12".
            view!!.findViewById<TextView>(ViewIds.capacityTextView).text = "/$capacity"
            view!!.findViewById<TextView>(ViewIds.capacityTextView).visibility = View.VISIBLE
        }
        if (places != null) {
            view!!.findViewById<TextView>(ViewIds.placesTextView).text = places.toString()
            view!!.findViewById<LinearLayout>(ViewIds.placesLayout).visibility = View.VISIBLE
        }

        // The secure layout appears for any non-null access type, and the type then picks both the
        // label and the icon.
        park.accessType?.let {
            view!!.findViewById<LinearLayout>(ViewIds.parkSecureLayout).setVisible(true)
            when (it) {
                Park2.AccessType.FREE_ACCESS -> {
                    view!!.findViewById<TextView>(ViewIds.parkSecureTextView)
                        .text = getString(R.string.park_not_secure)
                    view!!.findViewById<AppCompatImageView>(
                        ViewIds.parkSecureImageView
                    ).setImageResource(R.drawable.ic_park_free)
                }
                Park2.AccessType.SECURED -> {
                    view!!.findViewById<TextView>(ViewIds.parkSecureTextView)
                        .text = getString(R.string.park_secure)
                    view!!.findViewById<AppCompatImageView>(
                        ViewIds.parkSecureImageView
                    ).setImageResource(R.drawable.ic_park_secure)
                }
            }
        }

        // The payment row is always shown, and isFree picks which of the two labels it holds.
        view!!.findViewById<LinearLayout>(ViewIds.parkPaymentTypeLayout).setVisible(true)
        view!!.findViewById<TextView>(ViewIds.parkPaymentTypeTextView)
            .text = if (park.isFree) getString(R.string.park_free) else getString(R.string.park_not_free)

        // The let yields the label, or null when lockerType is null; in that case the text is
        // cleared and the layout keeps whatever visibility it had. Because the when is used as a
        // value, any new LockerType value needs a branch here.
        view!!.findViewById<TextView>(ViewIds.parkTypeTextView).text = park.lockerType?.let {
            view!!.findViewById<LinearLayout>(ViewIds.parkTypeLayout).setVisible(true)
            when (it) {
                Park2.LockerType.SINGLE -> getString(R.string.park_lock_type_single)
                Park2.LockerType.COLLECTIVE -> getString(R.string.park_lock_type_collective)
            }
        }

        view!!.findViewById<LinearLayout>(ViewIds.parkElectricLayout).setVisible(park.hasElectricSupport)
        view!!.findViewById<LinearLayout>(ViewIds.parkVideoSurveillanceLayout).setVisible(park.hasSurveillance)
        park.openingHours?.let {
            view!!.findViewById<LinearLayout>(ViewIds.parkOpeningTimeLayout).setVisible(it.isNotEmpty())

            val openlabel = getString(R.string.park_open)
            val hours = openlabel + it
            val s = SpannableString(hours)
            // Only the hours after the label become bold: a 6-character label and hours "8-20"
            // give a span from 6 to 10.
            s.setSpan(StyleSpan(Typeface.BOLD), openlabel.length, hours.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view!!.findViewById<TextView>(ViewIds.parkOpeningTimeTextView).setText(s)
        }
        park.comments?.let {
            view!!.findViewById<LinearLayout>(ViewIds.parkCommentLayout).setVisible(it.isNotEmpty())
            view!!.findViewById<TextView>(ViewIds.parkCommentTextView).text = it
        }

        // A closed park shows the closed banner and hides the open button, even when it supports
        // controlled opening.
        view!!.findViewById<LinearLayout>(ViewIds.parkClosedLayout).setVisible(
            park.status == Park2.ParkStatus.CLOSED
        )
        view!!.findViewById<Button>(ViewIds.openParkButton)
            .setVisible(park.hasControlledOpening && park.status != Park2.ParkStatus.CLOSED)

        // hideLoading hides this button again. The listener captures this park, so the FAQ screen
        // opens for the most recently loaded one.
        view!!.findViewById<Button>(ViewIds.complaintParkButton).setVisible(true)
        view!!.findViewById<Button>(ViewIds.complaintParkButton).setOnClickListener {
            mHost.startFaqs(park)
        }
    }

    override fun updateLocation(location: Location2) {
        // The start point is read from the host activity's intent; the location parameter is only
        // the destination.
        val userLocation = getUserLocation(mHost.intent)
        // Without a usable start position the default location is used instead
        val venueLocation = if (userLocation == null || userLocation.latitude == 0.0 || userLocation.longitude == 0.0) {
            TextFormatter.defaultLocation()
        } else {
            userLocation
        }
        // With start 1.5,2.5 and park 3.0,4.0 the URI ends in saddr=1.5,2.5&daddr=3.0,4.0.
        val uri = Uri.parse(
            "http://maps.google.com/maps?" +
                "saddr=${venueLocation.latitude},${venueLocation.longitude}&" +
                "daddr=${location.latitude},${location.longitude}"
        )
        ActivityStarter.openUri(mHost, uri)
    }

    /**
     * Fills only the name, number, availability, surveillance and payment rows; the address,
     * access, locker, hours and comment views keep their previous content.
     */
    override fun setParkPresenter(park: OpenDataPark2) {
        view!!.findViewById<TextView>(ViewIds.parkNameTextView).text = (park.name)
        view!!.findViewById<TextView>(ViewIds.parkNumberTextView).text = (park.number.toString())

        val capacity = park.availability.total
        val places = park.availability.free
        if (capacity != null) {
            view!!.findViewById<TextView>(ViewIds.capacityTextView).text = ("/$capacity")
        }
        if (places != null) {
            view!!.findViewById<TextView>(ViewIds.placesTextView).text = places.toString()
        }
        // Unlike onParkLoaded, visibility here is set both ways, so a null value hides a view
        // that an earlier call showed.
        view!!.findViewById<TextView>(ViewIds.capacityTextView).setVisible(capacity != null)
        view!!.findViewById<LinearLayout>(ViewIds.placesLayout).setVisibleOrHide(places != null, true)
        view!!.findViewById<LinearLayout>(ViewIds.parkVideoSurveillanceLayout).setVisible(park.hasSurveillance)
        view!!.findViewById<LinearLayout>(ViewIds.parkPaymentTypeLayout).setVisible(true)
        view!!.findViewById<TextView>(ViewIds.parkPaymentTypeTextView)
            .text = if (park.isFree) getString(R.string.park_free) else getString(R.string.park_not_free)
    }

    //  endregion

    override fun requestLocationPermission() {
        mHost.startActivateGps()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is handed over only after super.onAttach, so it is bound before any view
        // exists.
        injectPresenter(presenter, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the framework never calls onCreateOptionsMenu or onPrepareOptionsMenu
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_detail_park, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigation closes the whole host activity instead of popping this fragment.
                mHost.finish()
                true
            }
            R.id.action_favorite -> {
                // A signed-out user gets a sign-in dialog instead of toggling. Otherwise the
                // checked flag set in onPrepareOptionsMenu selects between removing and adding.
                if (!useCases.stateUseCase.currentState().isLoggedIn()) {
                    requestAuthentication(UserEvent.ADD_PARK_TO_FAVORITE, withResult = false)
                } else {
                    if (item.isChecked) {
                        presenter.removeFavorite()
                    } else {
                        presenter.addFavorite()
                    }
                }
                true
            }
            R.id.action_itinerary -> {
                // This item only asks the presenter to refresh; no map URI is built here.
                presenter.refreshPark()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The checked state set here is what onOptionsItemSelected reads to choose between removing
     * and adding. A favorite park gets the remove icon and any other park gets the add icon.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_favorite).apply {
            isChecked = presenter.isFavorite()
            setIcon(
                if (presenter.isFavorite()) R.drawable.ic_favorite_moins
                else R.drawable.ic_favorite_plus
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_park, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button is wired here because setupOpenParkButton needs the inflated view.
        setupOpenParkButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hasLocationPermission(): Boolean {
        // Reports whether GPS is enabled on the host, not whether a location permission has been
        // granted.
        return mHost.isGpsEnabled()
    }

    override fun showLoadingError(error: Throwable) {
        // These loading-bar calls use view?. and do nothing once the view is gone.
        view?.findViewById<LoadingBar>(ViewIds.parkLoadingBar)?.showError(error)
    }

    override fun onLoadParkStarted() {
        view?.findViewById<LoadingBar>(ViewIds.parkLoadingBar)?.show()
    }

    override fun showLoading() {
        showStatusMessage(getString(R.string.search_position))
    }

    override fun requestAuthentication(forEvent: UserEvent, withResult: Boolean) {
        // The signed-out favorite action passes withResult = false.
        NotConnectedDialog(
            context = mHost,
            withResult = withResult,
            userEvent = forEvent,
            accountManager = accountManager,
            behavior = behavior
        ).show()
    }

    override fun showLocationError() {
        // Only the OK action returns RESULT_OK with the show-my-location flag and closes the host;
        // any other action leaves the screen as it is.
        LocateMeDialog(
            context = mHost,
            userEvent = UserEvent.OPEN_PARK,
            behavior = behavior
        ).apply {
            setResultListener { action, _ ->
                if (action == ConfirmDialog.DialogAction.OK) {
                    val intent = Intent()
                    intent.putShowMyLocation(true)
                    mHost.setResult(Activity.RESULT_OK, intent)
                    mHost.finish()
                }
            }
        }.show()
    }

    override fun showLoginRequired() {
        // As with the location error, only OK closes the host, here with the show-offers flag set.
        NoSubscriptionDialog(
            context = mHost,
            userEvent = UserEvent.OPEN_PARK
        ).apply {
            setResultListener { action, _ ->
                if (action == ConfirmDialog.DialogAction.OK) {
                    val intent = Intent()
                    intent.putShowOffers(true)
                    mHost.setResult(Activity.RESULT_OK, intent)
                    mHost.finish()
                }
            }
        }.show()
    }

//  region Dialog
    override fun hideOpenParkProgress() {
        // Clearing the field makes the next showOpenParkProgress or openPark build a new dialog.
        dialog?.dismiss()
        dialog = null
    }
//  endregion

    @SuppressLint("MissingPermission")
    override fun getMyLocation(): Observable<Location2> {
        // The current-location request is subscribed to only after the permission stream completes.
        // Every emission of that request then goes through GoogleMapper.map.
        val myLocationObservable = mPermissionChecker.grantPermission(
            context = mHost,
            rationale = getString(R.string.permission_location_open_park),
            onPermissionRationale = ::showRationalLocationPermissionDialog
        ).andThen(Observable.defer { myLocationSource.requestLocation(schedulers.executor) })

        // Each item emitted by the location source is converted by GoogleMapper.map before it
        // reaches the presenter.
        return myLocationObservable.map(GoogleMapper::map)
    }

    override fun hideLoading() {
        // The complaint button is hidden here and shown again only by onParkLoaded.
        view!!.findViewById<Button>(ViewIds.complaintParkButton).setVisible(false)
        view!!.findViewById<LoadingBar>(ViewIds.parkLoadingBar)?.hide()
    }

    override fun onLoadParkFinished() {
        view?.findViewById<LoadingBar>(ViewIds.parkLoadingBar)?.hide()
    }

    private fun showRationalLocationPermissionDialog() {
        LocationPermissionDialog(
            context = mHost
        ).apply {
            // Every result action, including a dismissal, leads to requestLocationPermission and
            // so to the GPS activation screen.
            setResultListener { _, _ ->
                requestLocationPermission()
            }
        }.show()
    }

    private fun setupOpenParkButton() {
        view!!.findViewById<Button>(ViewIds.openParkButton).setOnClickListener {
            // The tap is only forwarded; the presenter replies through showOpenParkProgress,
            // openPark and hideOpenParkProgress.
            presenter.openPark()
        }
    }

    /**
     * The only state shared between the open-park callbacks; it is null whenever no dialog is
     * owned by this fragment.
     */
    private var dialog: ProgressDialog? = null
}
