package app.service

import app.location.Location2
import fo.t_2
import itinerary.Instruction
import itinerary.Itinerary
import itinerary.Transport

interface RouteRepository {
    /**
     * Returns Instruction values, while searchRoutes returns Itinerary; neither defaults refresh.
     */
    fun getRoutes(id: String, refresh: Boolean): t_2<List<Instruction>>
    fun searchRoutes(
        departure: Location2,
        arrival: Location2,
        transport: Transport,
        refresh: Boolean
    ): t_2<List<Itinerary>>
}
