/*
 * Retrofit endpoints listing and creating the bookings of one account within a contract; paths
 * start with a slash, so they resolve from the host root of the base URL.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.booking.Booking
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.booking.CreateBooking
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import java.util.UUID

interface BookingsApi {

    @GET("/contracts/{contract}/accounts/{accountId}/bookings")
    fun getAll(@Path("contract") contract: String, @Path("accountId") accountId: UUID): Observable<List<Booking>>

    /**
     * Posts a CreateBooking to the same path getAll reads, returning the resulting Booking.
     */
    @POST("/contracts/{contract}/accounts/{accountId}/bookings")
    fun create(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Body createBooking: CreateBooking
    ): Observable<Booking>
}
