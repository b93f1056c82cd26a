/*
 * Declares one Retrofit call that lists a contract's sponsoring entries, filtered by platform,
 * type and active flag.
 */
package app.api2

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.sponsoring.Sponsoring
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SponsoringService {
    /**
     * platform and type are the enums nested in Sponsoring, and each is sent as a query parameter.
     */
    @GET("/contracts/{contract}/sponsoring")
    fun getSponsoring(@Path("contract") contract: String,
                      @Query("platform") platform: Sponsoring.Platform,
                      @Query("type") type: Sponsoring.Type,
                      @Query("active") active: Boolean) : Observable<List<Sponsoring>>
}
