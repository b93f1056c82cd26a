/*
 * Declares Retrofit calls on an account's rewards: reading them, patching them, consuming a promo
 * code and reading the contract's reward configurations. Every call sets the v5 rewards media
 * type, so all of them use one reward format.
 */
package app.api2

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards.Configuration
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards.Reward
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards.RewardPromoCode
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards.UpdateReward
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface RewardService {
    /**
     * Reads the account's reward state, which the Observable emits from one response.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/rewards")
    @Headers("Accept: application/vnd.rewards.v5+json")
    fun getReward(@Path("contract") contract: String, @Path("accountId") accountId: UUID): Observable<Reward>

    /**
     * Sends an UpdateReward body by PATCH and emits the resulting Reward. Here the header sets the
     * body's Content-type rather than Accept.
     */
    @PATCH("/contracts/{contract}/accounts/{accountId}/rewards")
    @Headers("Content-type: application/vnd.rewards.v5+json")
    fun update(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Body completeAccount: UpdateReward
    ): Single<Reward>

    /**
     * This POST has no body, so the contract and account in the path are all the server receives.
     * It answers with a RewardPromoCode.
     */
    @POST("/contracts/{contract}/accounts/{accountId}/rewards/consume/promocode")
    @Headers("Accept: application/vnd.rewards.v5+json")
    fun consumePromoCode(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID
    ): Single<RewardPromoCode>

    /**
     * Takes no account: only the contract is in the path, and the list covers that contract's
     * reward configurations.
     */
    @GET("/contracts/{contract}/rewards/configurations")
    @Headers("Accept: application/vnd.rewards.v5+json")
    fun getConfigurations(@Path("contract") contract: String): Observable<List<Configuration>>
}
