/*
 * Retrofit endpoint fetching one campaign of a contract by its numeric id.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Campaign
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface CampaignApi {

    @GET("/contracts/{contract}/campaigns/{id}")
    fun get(@Path("contract") contract: String, @Path("id") id: Long): Observable<Campaign>
}
