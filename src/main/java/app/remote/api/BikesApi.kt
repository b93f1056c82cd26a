/*
 * Retrofit endpoints for the bikes of a contract and for rating a trip; paths start with a slash,
 * so they resolve from the host root of the base URL.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike.Bike
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike.Rate
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.UUID

interface BikesApi {

    /**
     * Lists the bikes at one station; station 42 requests the bikes path with stationNumber=42.
     */
    @GET("/contracts/{contract}/bikes")
    fun getAll(@Path("contract") contract: String, @Query("stationNumber") stationNumber: Long): Observable<List<Bike>>

    /**
     * Same endpoint as getAll, filtered by the bike number; the answer is still a list.
     */
    @GET("/contracts/{contract}/bikes")
    fun getBikeByNumber(@Path("contract") contract: String, @Query("number") bikeNumber: Long): Observable<List<Bike>>

    /**
     * Posts a rating for one trip of an account and returns the Rate sent back.
     */
    @POST("/contracts/{contract}/accounts/{accountId}/trips/{tripId}/rating")
    fun rate(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("tripId") tripId: UUID,
        @Body rate: Rate
    ): Observable<Rate>
}
