/*
 * Declares Retrofit endpoints for an account's subscriptions under a contract: listing them,
 * fetching one, reading its statuses, updating auto-renewal and creating a via transaction. Each
 * call pins a versioned vendor media type in a header. The subscription calls use v6, and
 * createTransaction uses v2. Results come back as RxJava Observable or Single streams.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.TransactionState
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.CreateVia
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.Subscription
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.SubscriptionAutoRenewal
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.SubscriptionPeriod
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.SubscriptionStatus
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.UUID

interface SubscriptionApi {
    /**
     * Unlike most calls here, the result is wrapped in Single, as in createTransaction.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/subscriptions/{id}/statuses")
    @Headers("Accept: application/vnd.subscription.v6+json")
    fun getStatuses(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("id") id: UUID
    ): Single<List<SubscriptionStatus>>

    /**
     * Same endpoint as the getAll taking a periods string, but sends exactly one period type as the
     * periods query.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/subscriptions")
    @Headers("Accept: application/vnd.subscription.v6+json")
    fun getAll(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Query("periods") period: SubscriptionPeriod.Type
    ): Observable<List<Subscription>>

    /**
     * The periods value is a plain String sent as given in the periods query. Combining several
     * period types into one value is left to the caller.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/subscriptions")
    @Headers("Accept: application/vnd.subscription.v6+json")
    fun getAll(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Query("periods") periods: String
    ): Observable<List<Subscription>>

    /**
     * Retrofit sends each vararg element as its own periods parameter. Two types therefore put
     * periods twice in the query, and passing none leaves the parameter out.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/subscriptions/{id}")
    @Headers("Accept: application/vnd.subscription.v6+json")
    fun get(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("id") id: UUID,
        @Query("periods") vararg periods: SubscriptionPeriod.Type
    ): Observable<Subscription>

    /**
     * The SubscriptionAutoRenewal body is sent with the v6 media type as its Content-Type. The
     * response is the resulting Subscription.
     */
    @PUT("/contracts/{contract}/accounts/{accountId}/subscriptions/{id}")
    @Headers("Content-Type: application/vnd.subscription.v6+json")
    fun subscriptionAutoRenewal(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("id") id: UUID,
        @Body subscriptionAutoRenewal: SubscriptionAutoRenewal
    ): Observable<Subscription>

    /**
     * The path carries only the contract and subscription, with no accountId. The Single emits one
     * TransactionState or an error.
     */
    @POST("/contracts/{contract}/subscriptions/{subscriptionId}/via")
    @Headers("Content-Type: application/vnd.subscription.v2+json")
    fun createTransaction(
        @Path("contract") contract: String,
        @Path("subscriptionId") subscriptionId: UUID,
        @Body via: CreateVia
    ): Single<TransactionState>
}
