/*
 * Actions the trip details view can ask of its presenter.
 */
package com.telmerio.vls.app.trips.details

import app.session.ViewHost

interface TripPresenterContract : ViewHost {
    fun loadRewardConfigurations()

    fun refreshTrip()
}
