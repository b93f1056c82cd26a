/*
 * Implements GetItineraries by requesting instructions from the repository's getRoutes for the
 * input's itinerary id with false as the flag, and returns that Single directly.
 */
package app.stations3

import app.itinerary.GetItineraries
import app.service.RouteRepository
import io.reactivex.Single
import itinerary.Instruction
import javax.inject.Inject

class StationListUseCase @Inject constructor(private val repository: RouteRepository) : GetItineraries {
    override fun execute(input: GetItineraries.Input): Single<List<Instruction>> {
        return repository.getRoutes(input.itineraryId, false)
    }
}
