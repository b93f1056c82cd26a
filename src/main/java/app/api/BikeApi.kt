/*
 * Declares bike listing by station or by bike number, and trip rating; only getByNumber has no
 * default for refresh.
 */
package app.api

import bike.BikeRate
import bike.Bike2
import io.reactivex.Observable
import java.util.UUID

interface BikeApi {
    fun getAll(stationNumber: Long, refresh: Boolean = true): Observable<List<Bike2>>
    /**
     * defectCode defaults to null, so a rating can omit a defect.
     */
    fun rate(accountId: UUID, tripId: UUID, bikeId: Int, recommended: Boolean, defectCode: String? = null, refresh: Boolean = true): Observable<BikeRate>
    fun getByNumber(bikeNumber: Long, refresh: Boolean): Observable<List<Bike2>>
}
