/*
 * Declares Retrofit calls that list a contract's parkings, look parkings up by number and open one
 * parking for an account.
 */
package app.api2

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.park.Park
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ParkingService {
    @GET("/contracts/{contract}/parkings")
    fun getParkings(@Path("contract") contract: String): Observable<List<Park>>

    /**
     * Uses the same URL as getParkings plus a number query. The Single emits one filtered list.
     */
    @GET("/contracts/{contract}/parkings")
    fun getParkingsByNumber(@Path("contract") contract: String, @Query("number") number: Int): Single<List<Park>>

    /**
     * This path names the account by email rather than by UUID, and the Completable only reports
     * success or failure.
     */
    @POST("/contracts/{contractName}/accounts/{accountEmail}/parkings/{parkId}/open")
    fun openParking(@Path("contractName") contract: String, @Path("accountEmail") email: String, @Path("parkId") id: UUID): Completable
}
