package app.api

import bike.BikeRate
import bike.Bike2
import reactive.ResultStream
import java.util.UUID

interface BikeApi {
    fun getAll(stationNumber: Long, refresh: Boolean = true): ResultStream<List<Bike2>>
    /**
     * defectCode is optional and defaults to null.
     */
    fun rate(accountId: UUID, tripId: UUID, bikeId: Int, recommended: Boolean, defectCode: String? = null, refresh: Boolean = true): ResultStream<BikeRate>
    /**
     * This returns a list even for one bike number, and refresh has no default here.
     */
    fun getByNumber(bikeNumber: Long, refresh: Boolean): ResultStream<List<Bike2>>
}
