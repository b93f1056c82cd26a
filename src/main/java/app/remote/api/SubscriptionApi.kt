package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.TransactionState
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.CreateVia
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.Subscription
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.SubscriptionAutoRenewal
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.SubscriptionPeriod
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.SubscriptionStatus
import fo.n_2
import fo.t_2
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
     * Unlike most calls here, the result is wrapped in t_2, as in createTransaction.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/subscriptions/{id}/statuses")
    @Headers("Accept: application/vnd.subscription.v6+json")
    fun getSubscriptionStatuses(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("id") id: UUID
    ): t_2<List<SubscriptionStatus>>

    /**
     * Same endpoint as listSubscriptionsByPeriods, but sends exactly one period type as the
     * periods query.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/subscriptions")
    @Headers("Accept: application/vnd.subscription.v6+json")
    fun listSubscriptions(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Query("periods") period: SubscriptionPeriod.Type
    ): n_2<List<Subscription>>

    /**
     * The caller formats the periods into one string, which is sent as a single periods value.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/subscriptions")
    @Headers("Accept: application/vnd.subscription.v6+json")
    fun listSubscriptionsByPeriods(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Query("periods") periods: String
    ): n_2<List<Subscription>>

    /**
     * Retrofit adds one periods parameter per vararg element; with no elements the query is left
     * out.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/subscriptions/{id}")
    @Headers("Accept: application/vnd.subscription.v6+json")
    fun getSubscription(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("id") id: UUID,
        @Query("periods") vararg periods: SubscriptionPeriod.Type
    ): n_2<Subscription>

    /**
     * Declares the body's content type instead of Accept, and only the auto-renewal body is sent.
     */
    @PUT("/contracts/{contract}/accounts/{accountId}/subscriptions/{id}")
    @Headers("Content-Type: application/vnd.subscription.v6+json")
    fun updateSubscription(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("id") id: UUID,
        @Body subscriptionAutoRenewal: SubscriptionAutoRenewal
    ): n_2<Subscription>

    /**
     * This path has no accountId and uses the v2 subscription media type, not v6.
     */
    @POST("/contracts/{contract}/subscriptions/{subscriptionId}/via")
    @Headers("Content-Type: application/vnd.subscription.v2+json")
    fun createTransaction(
        @Path("contract") contract: String,
        @Path("subscriptionId") subscriptionId: UUID,
        @Body via: CreateVia
    ): t_2<TransactionState>
}
