/*
 * Reads a contract's station events: either one page of the active ones or a single event by its
 * UUID.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents.DisplayableEvent
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents.Page
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.UUID

interface StationEventsApi {

    /**
     * One page of the events active now.
     */
    @GET("/contracts/{contract}/station-events")
    fun getActives(
        @Path("contract") contract: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<Page<DisplayableEvent>>

    /**
     * Fetches one event as the same DisplayableEvent type that the pages hold.
     */
    @GET("/contracts/{contract}/station-events/{id}")
    fun get(@Path("contract") contract: String, @Path("id") id: UUID): Observable<DisplayableEvent>
}
