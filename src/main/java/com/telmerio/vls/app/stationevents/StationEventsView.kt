/*
 * Display callbacks the presenter drives: list loading and list errors, separate detail loading
 * and error dialog, and rendering of event lists and single event details.
 */
package com.telmerio.vls.app.stationevents

import app.session.ViewHostProvider
import events2.DisplayableEvent2
import events2.EventContent

interface StationEventsView : ViewHostProvider<StationEventsPresenterContract> {

    fun showEvents(events: List<DisplayableEvent2>)

    fun showEventDetails(details: EventContent)

    fun showLoading()

    fun hideLoading()

    fun showDetailsLoading()

    fun hideDetailsLoading()

    fun showErrorDialog(error: Throwable)

    // Display error
    fun showLoadingError(error: Throwable)

}
