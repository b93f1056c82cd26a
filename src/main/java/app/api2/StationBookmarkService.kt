/*
 * Declares Retrofit calls that add or remove a station bookmark on an account. Both use the same
 * URL, one with POST and one with DELETE.
 */
package app.api2

import io.reactivex.Completable
import java.util.UUID
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface StationBookmarkService {
    /**
     * The path names the station by its Long number and ends with a slash. The call sends no body.
     */
    @Headers("Accept: application/vnd.account.v4+json")
    @POST("/contracts/{contract}/accounts/{accountId}/stationbookmarks/{stationId}/")
    fun add(@Path("contract") contract: String, @Path("accountId") accountId: UUID, @Path("stationId") stationId: Long): Completable

    /**
     * The path is the same as in add, so only the DELETE method tells the server to remove the
     * bookmark.
     */
    @Headers("Accept: application/vnd.account.v4+json")
    @DELETE("/contracts/{contract}/accounts/{accountId}/stationbookmarks/{stationId}/")
    fun delete(@Path("contract") contract: String, @Path("accountId") accountId: UUID, @Path("stationId") stationId: Long): Completable
}
