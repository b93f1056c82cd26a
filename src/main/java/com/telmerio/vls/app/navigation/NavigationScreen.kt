package com.telmerio.vls.app.navigation

import app.features.Features
import app.model3.Configuration2
import app.session.ViewHostProvider
import app.trip3.TripEndedNotification2
import payment.Account2

interface NavigationScreen : ViewHostProvider<NavigationPresenterContract> {

    /**
     * A value of 0 makes the presenter fall back to defaultItem.
     */
    val lastSelectedItem: Int

    val defaultItem: Int

    val isUserRegistered: Boolean

    /**
     * handleBack checks isRideActive before this, so this only matters when no ride is active.
     */
    val isRideInProgress: Boolean

    val isRideActive: Boolean

    /**
     * Show a warning to tell user to finish account registration
     */
    fun showRegistrationRequired()

    /**
     * Show the ride page
     */
    fun showRideScreen()

    /**
     * Show the ride menu page
     */
    fun showRideMenu()

    /**
     * Reset the navigation
     */
    fun resetNavigation()

    fun showRideEndDialog()

    fun showContract(features: Features)

    fun showAccountContract(features: Features)

    fun showPlace(place: String)

    fun showNoPlace()

    fun showAccount(account: Account2)

    fun showAccountError(error: Throwable)

    fun showAccountLoading()

    fun showAccountRefreshed()

    fun showConfigurationError(error: Throwable)

    /**
     * Open support page
     */
    fun showSupport()

    /**
     * Show the rating request screen
     *
     * @param notification the rating request notification, containing trip related information
     */
    fun showRatingRequest(notification: TripEndedNotification2)

    fun showRatingExpired()

    fun showUnregisterStarted()

    fun showConfiguration(configuration: List<Configuration2>)

    /**
     * Shown when the version derived from the battery level is below appAndroidVersionMin.
     */
    fun showLowBattery()

    /**
     * Select navigation item
     */
    fun selectItem(position: Int)

    /**
     * Update the timer in UI
     */
    fun updateTimer()

    fun hideProgress()

    fun showClosed()
}
