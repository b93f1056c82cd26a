/*
 * Groups the two use cases the trip details presenter runs.
 */
package com.telmerio.vls.app.trips.details

import app.trip.ItinerariesUseCase
import app.trip.TripUseCase

interface TripUseCases {
    val loadData: TripUseCase

    val loadRewardConfigurations: ItinerariesUseCase
}
