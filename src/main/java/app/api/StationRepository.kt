/*
 * Declares a reactive lookup of a single station by its number.
 */
package app.api

import station.Station2
import io.reactivex.Observable

interface StationRepository {
    fun get(stationNumber: Long, refresh: Boolean= true) : Observable<Station2>
}
