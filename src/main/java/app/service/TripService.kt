/*
 * Drives a trip through start, end, end at an OpenDataStation2, or cancel, each answering with a
 * Single<Boolean>. Lock state arrives as a stream from getTripDetails or once from getTripSummary.
 */
package app.service

import lock.LockState
import app.opendata.OpenDataStation2
import app.trips.Trip2
import io.reactivex.Observable
import io.reactivex.Single

interface TripService {

    fun startTrip(trip: Trip2): Single<Boolean>

    fun endTrip(trip: Trip2): Single<Boolean>

    fun endTripAtStation(trip: Trip2, station: OpenDataStation2): Single<Boolean>

    fun cancelTrip(trip: Trip2): Single<Boolean>

    fun getTripDetails(trip: Trip2): Observable<LockState>

    fun getTripSummary(trip: Trip2): Single<LockState>

    fun enableHardware(enable: Boolean, refresh: Boolean = true): Single<Boolean>

    /**
     * Unlike the other members, this returns a plain Boolean at once rather than an Rx type.
     */
    fun isHardwareEnabled(): Boolean

}
