/*
 * Reads an account's statistics between two days, grouped by period and limited to the requested
 * types, as a Single that yields the whole list at once.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.statistics.Statistics
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.UUID

interface StatisticsApi {

    /**
     * from and to are "yyyy-MM-dd" days; one types parameter is sent per type.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/statistics")
    fun get(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("period") period: Statistics.Period,
        @Query("types") vararg types: Statistics.Type
    ): Single<List<Statistics>>
}
