package app.api

import app.station.Station2
import fo.n_2

interface StationRepository {
    /**
     * Stations are looked up by a numeric stationNumber, not a UUID.
     */
    fun get(stationNumber: Long, refresh: Boolean= true) : n_2<Station2>
}
