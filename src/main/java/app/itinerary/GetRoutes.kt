package app.itinerary

import cb.UseCase
import fo.Single
import itinerary.Itinerary
import itinerary.Transport
import qa.Location2

interface GetRoutes : UseCase<GetRoutes.Input, Single<List<Itinerary>>> {

    /**
     * Both endpoints and the transport are required to compute the routes.
     */
    data class Input(
        val departurePoint: Location2,
        val arrivalPoint: Location2,
        val transport: Transport
    )

}
