/*
 * Fetches one station of a contract by its number, emitted as a single Station.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station.Station
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface StationsApi {

    @GET("/contracts/{contract}/stations/{stationNumber}")
    fun get(@Path("contract") contract: String, @Path("stationNumber") stationNumber: Long): Observable<Station>
}
