/*
 * Implements GetRoutes by passing the input's departure point, arrival point and transport to
 * searchRoutes with false as the last argument, and returns that Single unchanged.
 */
package app.stations3

import app.itinerary.GetRoutes
import app.service.RouteRepository
import io.reactivex.Single
import itinerary.Itinerary
import javax.inject.Inject

class BikeListUseCase @Inject constructor(private val repository: RouteRepository) : GetRoutes {
    override fun execute(input: GetRoutes.Input): Single<List<Itinerary>> = with(input) {
        repository.searchRoutes(departurePoint, arrivalPoint, transport, false)
    }
}
