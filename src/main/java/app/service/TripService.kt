package app.service

import lock.LockState
import app.opendata.OpenDataStation2
import app.trips.Trip2
import fo.n_2
import fo.t_2

interface TripService {

    fun startTrip(trip: Trip2): t_2<Boolean>

    fun endTrip(trip: Trip2): t_2<Boolean>

    fun endTripAtStation(trip: Trip2, station: OpenDataStation2): t_2<Boolean>

    fun cancelTrip(trip: Trip2): t_2<Boolean>

    fun getTripDetails(trip: Trip2): n_2<LockState>

    fun getTripSummary(trip: Trip2): t_2<LockState>

    /**
     * Only refresh has a default (true), so enable must always be given.
     */
    fun enableHardware(enable: Boolean, refresh: Boolean = true): t_2<Boolean>

    /**
     * Unlike the other methods, this answers with a plain Boolean.
     */
    fun isHardwareEnabled(): Boolean

}
