/*
 * Loads route instructions by string id, or searches itineraries between two Location2 points for
 * one Transport; both return a Single.
 */
package app.service

import app.account3.Location2
import io.reactivex.Single
import itinerary.Instruction
import itinerary.Itinerary
import itinerary.Transport

interface RouteRepository {
    fun getRoutes(id: String, refresh: Boolean): Single<List<Instruction>>
    fun searchRoutes(
        departure: Location2,
        arrival: Location2,
        transport: Transport,
        refresh: Boolean
    ): Single<List<Itinerary>>
}
