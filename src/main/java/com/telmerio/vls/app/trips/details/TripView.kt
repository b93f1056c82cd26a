/*
 * Callbacks that TripPresenter drives on the trip details screen; the trip load and the reward
 * load share showLoading and hideLoading.
 */
package com.telmerio.vls.app.trips.details

import app.trips.TripItem
import app.model3.Configuration2 as RewardConfiguration
import app.session.ViewHostProvider

interface TripView : ViewHostProvider<TripPresenterContract> {
    fun showErrorDialog(error: Throwable)

    fun showTripData(tripItem: TripItem)

    fun showRewardConfigurations(configurations: List<RewardConfiguration>)

    fun hideLoading()

    fun showLoading()

    fun showRewardConfigurationsError(it: Throwable)

    fun showTrip(tripItem: TripItem)
}
