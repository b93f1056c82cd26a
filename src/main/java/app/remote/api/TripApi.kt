/*
 * Declares Retrofit endpoints for an account's trips under a contract: listing all trips, listing
 * ongoing ones, and releasing a bike against a subscription. All three use the v5 trip media type.
 * The reads send it as Accept, and releaseBike sends it as Content-Type.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.trip.ReleaseBikeRequest
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.trip.ReleaseBikeResponse
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.trip.Trip
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import java.util.UUID

interface TripApi {

    @GET("/contracts/{contract}/accounts/{accountId}/trips")
    @Headers("Accept: application/vnd.trip.v5+json")
    fun getAll(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID
    ): Observable<List<Trip>>

    /**
     * Separate path from getAll, and both use the v5 trip media type.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/trips/ongoing")
    @Headers("Accept: application/vnd.trip.v5+json")
    fun getOnGoingTrips(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID
    ): Observable<List<Trip>>

    /**
     * The request is posted under the subscription's path, so the caller supplies the account, the
     * subscription and a ReleaseBikeRequest body. The reply is a ReleaseBikeResponse rather than a
     * Trip.
     */
    @POST("/contracts/{contract}/accounts/{accountId}/subscriptions/{subscriptionId}/trips")
    @Headers("Content-Type: application/vnd.trip.v5+json")
    fun releaseBike(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("subscriptionId") subscriptionId: UUID,
        @Body request: ReleaseBikeRequest
    ): Observable<ReleaseBikeResponse>
}
