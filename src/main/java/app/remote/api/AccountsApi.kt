/*
 * Retrofit declarations of the account endpoints, each scoped by a contract name in the path and,
 * for all but getByEmail, by the account UUID. Every path starts with a slash, so Retrofit
 * resolves it from the host root of the base URL and drops any path part the base URL has. Reads
 * and writes of the account itself use the versioned account v4 JSON media type: the GETs ask for
 * it through Accept, while PUT and PATCH declare their bodies with it through Content-Type.
 * Results come back as RxJava Observables, except delete, which is a Completable.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.Account
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.AccountCgausValidated
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.AccountEligibleOffer
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.Alert
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.CompleteAccount
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.PatchAccount
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.PaymentInfos
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.UUID

interface AccountsApi {

    /**
     * The Accept header asks for version 4 of the account representation, the same version
     * getByEmail, complete and patch use.
     */
    @GET("/contracts/{contract}/accounts/{accountId}")
    @Headers("Accept: application/vnd.account.v4+json")
    fun getAccount(@Path("contract") contract: String, @Path("accountId") accountId: UUID): Observable<Account>

    /**
     * Looks an account up by the email of its identity.
     */
    @GET("/contracts/{contract}/accounts")
    @Headers("Accept: application/vnd.account.v4+json")
    fun getByEmail(@Path("contract") contract: String, @Query("email") email: String): Observable<Account>

    /**
     * A Completable signals only success or error, so no account body is read back.
     */
    @DELETE("/contracts/{contract}/accounts/{accountId}")
    fun delete(@Path("contract") contract: String, @Path("accountId") accountId: UUID): Completable

    /**
     * Sends a CompleteAccount with PUT while patch sends a PatchAccount with PATCH; both return an
     * Account.
     */
    @PUT("/contracts/{contract}/accounts/{accountId}")
    @Headers("Content-Type: application/vnd.account.v4+json")
    fun complete(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Body completeAccount: CompleteAccount
    ): Observable<Account>

    @PATCH("/contracts/{contract}/accounts/{accountId}")
    @Headers("Content-Type: application/vnd.account.v4+json")
    fun patch(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Body patchAccount: PatchAccount
    ): Observable<Account>

    /**
     * Alerts, payment infos and cgaus declare no Accept header, so they take the server's default
     * representation.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/alerts")
    fun getAlerts(@Path("contract") contract: String, @Path("accountId") accountId: UUID): Observable<List<Alert>>

    @GET("/contracts/{contract}/accounts/{accountId}/payment-infos")
    fun getPaymentInfos(@Path("contract") contract: String, @Path("accountId") accountId: UUID): Observable<PaymentInfos>

    @GET("/contracts/{contract}/accounts/{accountId}/cgaus")
    fun getCgaus(@Path("contract") contract: String, @Path("accountId") accountId: UUID): Observable<AccountCgausValidated>

    /**
     * The offer group id is a required query parameter; group 12 requests the eligible-offers path
     * with offerGroupId=12.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/eligible-offers")
    fun getEligibleOffers(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Query("offerGroupId") offerGroupId: Long
    ): Observable<List<AccountEligibleOffer>>
}
