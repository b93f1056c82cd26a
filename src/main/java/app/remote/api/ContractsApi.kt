/*
 * Retrofit endpoint fetching a contract's description by its name in the path.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.contract.Contract
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface ContractsApi {

    @GET("/contracts/{contract}")
    fun getContract(@Path("contract") contract: String): Observable<Contract>
}
