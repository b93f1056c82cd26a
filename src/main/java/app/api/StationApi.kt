/*
 * Lists Cargo2 items, all or per station; isCachable defaults to false for getAll but true for
 * getAllByStation.
 */
package app.api

import app.cargo.Cargo2
import io.reactivex.Observable

interface StationApi {
    fun getAll(refresh: Boolean = true, isCachable: Boolean = false): Observable<List<Cargo2>>
    fun getAllByStation(stationId: String, refresh: Boolean = true, isCachable: Boolean = true): Observable<List<Cargo2>>
}
