/*
 * Declares one Retrofit call that lists every shop of a contract and emits them as one list.
 */
package app.api2

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops.Shop
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface ShopService2 {
    @GET("/contracts/{contract}/shops")
    fun getAll(@Path("contract") contract: String): Observable<List<Shop>>
}
