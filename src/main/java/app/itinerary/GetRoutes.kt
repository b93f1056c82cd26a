/*
 * Use case from departure and arrival Location2 plus a Transport to a Single list of Itinerary.
 */
package app.itinerary

import usecase.UseCase
import io.reactivex.Single
import itinerary.Itinerary
import itinerary.Transport
import app.account3.Location2

interface GetRoutes : UseCase<GetRoutes.Input, Single<List<Itinerary>>> {

    data class Input(
        val departurePoint: Location2,
        val arrivalPoint: Location2,
        val transport: Transport
    )

}
