package app.api

import app.cargo.Cargo2
import reactive.ResultStream

interface StationApi {
    /**
     * isCachable defaults to false here but to true in getAllByStation.
     */
    fun getAll(refresh: Boolean = true, isCachable: Boolean = false): ResultStream<List<Cargo2>>
    fun getAllByStation(stationId: String, refresh: Boolean = true, isCachable: Boolean = true): ResultStream<List<Cargo2>>
}
