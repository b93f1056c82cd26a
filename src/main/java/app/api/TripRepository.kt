/*
 * Declares reactive trip operations for an account: listing all trips or only ongoing ones,
 * pricing a trip and releasing a bike.
 */
package app.api

import app.trips.ReleaseBikeRequest2
import app.trips.ReleaseBikeResponse2
import app.trips.Trip2
import io.reactivex.Observable
import java.util.UUID

interface TripRepository {
    fun getAll(accountId: UUID,refresh: Boolean= true): Observable<List<Trip2>>
    /**
     * This is the only method not keyed by account and with no refresh flag, and the price comes
     * as a Long.
     */
    fun getPrice(trip:Trip2) : Observable<Long>
   fun getOnGoingTrips(accountId: UUID, refresh: Boolean= true): Observable<List<Trip2>>
   fun freeBike(accountId: UUID, subscriptionId: UUID, request: ReleaseBikeRequest2, refresh: Boolean= true): Observable<ReleaseBikeResponse2>
}
