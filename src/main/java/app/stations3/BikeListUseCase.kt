package app.stations3

import app.itinerary.GetRoutes
import app.service.RouteRepository
import fo.t_2
import itinerary.Itinerary
import javax.inject.Inject

class BikeListUseCase @Inject constructor(private val repository: RouteRepository) : GetRoutes {
    /**
     * The with block exposes the input's fields, and the repository flag is always false.
     */
    override fun execute(input: GetRoutes.RouteInput): t_2<List<Itinerary>> = with(input) {
        repository.searchRoutes(departurePoint, arrivalPoint, transport, false)
    }
}
