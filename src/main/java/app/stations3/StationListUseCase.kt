package app.stations3

import app.itinerary.GetItineraries
import app.service.RouteRepository
import fo.t_2
import itinerary.Instruction
import javax.inject.Inject

class StationListUseCase @Inject constructor(private val repository: RouteRepository) : GetItineraries {
    override fun execute(input: GetItineraries.Input): t_2<List<Instruction>> {
        // The second argument is always false, and callers cannot change it.
        return repository.getRoutes(input.itineraryId, false)
    }
}
