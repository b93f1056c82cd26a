/*
 * Groups the list and detail use cases so the presenter takes a single dependency.
 */
package com.telmerio.vls.app.stationevents

import events.EventDetailUseCase
import events.EventListUseCase

interface StationEventsUseCases {

    val activePageUseCase: EventListUseCase

    val eventDetailsUseCase: EventDetailUseCase

}
