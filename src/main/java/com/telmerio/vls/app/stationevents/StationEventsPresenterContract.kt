/*
 * Presenter operations the fragment calls to load the next page or one event's details.
 */
package com.telmerio.vls.app.stationevents

import app.session.ViewHost
import java.util.UUID

interface StationEventsPresenterContract : ViewHost {

    fun loadNextPage()

    fun loadEventDetails(eventId: UUID)

}
