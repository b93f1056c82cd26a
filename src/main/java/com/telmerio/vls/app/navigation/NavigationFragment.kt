/*
 * Hosts the drawer menu and the navigation controller of the main screen, and acts as the view of
 * the injected navigation presenter. Menu taps and intent extras go to the presenter, which calls
 * back into selectItem, the show methods and the drawer. The view fields are set in onViewCreated,
 * so the presenter's callbacks and onBackPressed must not run before the view exists. The ride
 * flag and the place URL are the only state kept here, and they come from intent notifications and
 * from showPlace or showNoPlace.
 */
package com.telmerio.vls.app.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.extensions.getSelectedNavigationItem
import app.extensions.getType
import app.extensions.putNotification
import app.extensions.removeSelectedNavigationItem
import app.extensions.toMap
import app.features.Features
import app.legal.LegalNoticeFragment
import app.trip3.TripEndedNotification2
import app.trip3.TripEventType
import com.google.android.material.navigation.NavigationView
import app.model3.Configuration2
import com.telmerio.vls.app.trips.end.TripEndDialog
import payment.Account2
import com.telmerio.vls.vilnius.R
import ui.AppUtils
import javax.inject.Inject

/**
 * The main screen's navigation: a drawer menu over the app's destinations (map, offers,
 * subscriptions, payments, trips, CAB, contact), driven by [NavigationPresenter].
 */
class NavigationFragment : NavigationFragmentBase(), NavigationScreen {

    /**
     * Bound through NavigationModule to NavigationPresenter, which gets this fragment as its
     * NavigationScreen.
     */
    @Inject
    override lateinit var presenter: NavigationPresenterContract

    /**
     * Set in onViewCreated; reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var navController: NavController

    /**
     * Changed only by the RIDE_START and RIDE_END notification types in handleIntent; other types
     * leave it unchanged.
     */
    private var rideInProgress = false
    /**
     * Null hides the website item, so the item's tap handler opens nothing.
     */
    private var placeUrl: String? = null

    /**
     * Written only by selectItem, so it holds the last menu id selected in code, not taps handled
     * elsewhere.
     */
    override var lastSelectedItem: Int = 0
        private set

    override val defaultItem: Int = R.id.nav_map

    /** A signed-in user is registered once the account of the session is known */
    override val isUserRegistered: Boolean
        get() = !accountManager.isLoggedIn || accountManager.deviceId != null

    override val isRideInProgress: Boolean
        get() = rideInProgress

    /** During a ride, the map is the ride screen: elsewhere, back leads to it */
    override val isRideActive: Boolean
        get() = rideInProgress && navController.currentDestination?.id != R.id.nav_map

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_navigation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drawerLayout = view.findViewById(R.id.drawer_layout)
        navigationView = view.findViewById(R.id.navigation_view)
        // The cast throws if the layout has no NavHostFragment under nav_host_fragment.
        navController = (childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Website and legal notice are handled here. Every other item id goes to the presenter,
        // which decides through selectItem. The drawer closes in all three cases, and returning
        // true marks the tap as handled.
        navigationView.setNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.nav_website) {
                placeUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            } else if (item.itemId == R.id.nav_legal_notice) {
                LegalNoticeFragment().show(childFragmentManager, LegalNoticeFragment::class.java.simpleName)
            } else {
                presenter.onTabSelected(item.itemId)
            }
            drawerLayout.closeDrawer(GravityCompat.START)
            true
        }
        // Uses the view's lifecycle owner, so the presenter follows the view rather than the
        // fragment instance.
        registerLifecycle(presenter, viewLifecycleOwner)
    }

    /**
     * Extras of an intent: a destination to show, or a ride notification. The base flow calls this
     * with null once the initial data is loaded (BaseView.prepareIfNeeded): the navigation starts
     * then, with the extras of the intent that opened the app.
     */
    override fun handleIntent(bundle: Bundle?) {
        // With a non-null bundle it is used as is and onStart is not called. With null, the
        // activity's intent extras are read and onStart runs even when those extras are null,
        // after which the function returns.
        val extras = bundle ?: requireActivity().intent.extras.also { presenter.onStart() } ?: return
        val item = extras.getSelectedNavigationItem()
        // Zero means no destination was requested. Removing the item keeps a later call with the
        // same extras from selecting it again.
        if (item != 0) {
            extras.removeSelectedNavigationItem()
            presenter.onTabSelected(item)
        }
        val type = extras.getType()
        if (type != null) {
            if (type == TripEventType.RIDE_START) rideInProgress = true
            if (type == TripEventType.RIDE_END) rideInProgress = false
            presenter.onNotificationReceived(type, extras.toMap())
        }
    }

    /**
     * An open drawer takes the back press first; only a closed one lets the presenter decide.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            presenter.handleBack()
        }
    }

    /**
     * Returns false when the controller has nothing to go up to.
     */
    fun navigateUp(): Boolean = navController.navigateUp()

    override fun selectItem(position: Int) {
        lastSelectedItem = position
        // Menu item ids double as destination ids. Skipping the navigate when already there avoids
        // a second copy of the destination on the back stack, while the checked item is still
        // updated.
        if (navController.currentDestination?.id != position) {
            navController.navigate(position)
        }
        navigationView.setCheckedItem(position)
    }

    override fun resetNavigation() {
        // Falls back to the map item when the controller has no current destination yet.
        navigationView.setCheckedItem(navController.currentDestination?.id ?: defaultItem)
    }

    override fun showRegistrationRequired() {
        AppUtils.showInfoRes(requireContext(), R.string.navigation_registration_required)
    }

    override fun showRideScreen() = selectItem(R.id.nav_map)

    override fun showRideMenu() = drawerLayout.openDrawer(GravityCompat.START)

    override fun showRideEndDialog() {
        AppUtils.showInfoRes(requireContext(), R.string.navigation_ride_end)
    }

    /**
     * For example, with signedIn false and hasCAB true, the account, subscriptions, payments,
     * trips, statistics and invite items are hidden. CAB is shown, and news follows its own
     * feature flag.
     */
    private fun showItems(features: Features, signedIn: Boolean) {
        navigationView.menu.run {
            findItem(R.id.nav_account).isVisible = signedIn
            findItem(R.id.nav_subscriptions).isVisible = signedIn
            findItem(R.id.nav_payments).isVisible = signedIn
            findItem(R.id.nav_trips).isVisible = signedIn
            findItem(R.id.nav_statistics).isVisible = signedIn && features.isDashboardEnabled
            findItem(R.id.nav_cab).isVisible = features.hasCAB
            findItem(R.id.nav_invite_friend).isVisible = signedIn && features.isRewardsEnabled
            findItem(R.id.nav_news).isVisible = features.isNewsEnabled
        }
    }

    override fun showContract(features: Features) = showItems(features, true)

    override fun showAccountContract(features: Features) = showItems(features, false)

    override fun showPlace(place: String) {
        placeUrl = place
        navigationView.menu.findItem(R.id.nav_website).isVisible = true
    }

    override fun showNoPlace() {
        placeUrl = null
        navigationView.menu.findItem(R.id.nav_website).isVisible = false
    }

    /**
     * Each account and configuration result only ends the progress display; the fragment keeps
     * none of the data.
     */
    override fun showAccount(account: Account2) = hideProgress()

    override fun showAccountError(error: Throwable) {
        hideProgress()
        showError(error)
    }

    override fun showAccountLoading() = showLoading()

    override fun showAccountRefreshed() = hideProgress()

    override fun showConfigurationError(error: Throwable) {
        showError(error)
    }

    override fun showSupport() = selectItem(R.id.nav_contact_us)

    /**
     * The notification travels in the dialog's arguments, so the dialog can read it again after
     * being recreated.
     */
    override fun showRatingRequest(notification: TripEndedNotification2) {
        TripEndDialog().apply {
            arguments = Bundle().apply { putNotification(notification) }
        }.show(childFragmentManager, TripEndDialog::class.java.simpleName)
    }

    override fun showRatingExpired() {
        AppUtils.showInfoRes(requireContext(), R.string.navigation_rating_expired)
    }

    override fun showUnregisterStarted() = showLoading()

    override fun showConfiguration(configuration: List<Configuration2>) = hideProgress()

    override fun showLowBattery() {
        AppUtils.showInfoRes(requireContext(), R.string.navigation_low_battery)
    }

    /** The navigation screen itself shows no timer */
    override fun updateTimer() {}

    override fun showClosed() {
        AppUtils.showInfoRes(requireContext(), R.string.navigation_closed)
    }
}
