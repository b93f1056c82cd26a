package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata.OpenDataPark
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata.OpenDataStation
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Open data, on its own base url; paths are relative to it. The key is the open-data api key.
 */
interface OpenDataApi {

    @GET("stations")
    fun getStations(@Query("contract") city: String, @Query("apiKey") key: String): Observable<List<OpenDataStation>>

    @GET("stations/{number}")
    fun getStation(
        @Path("number") number: Long,
        @Query("contract") city: String,
        @Query("apiKey") key: String
    ): Observable<OpenDataStation>

    @GET("parks")
    fun getParks(@Query("contract") city: String, @Query("apiKey") key: String): Observable<List<OpenDataPark>>
}
