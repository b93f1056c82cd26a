package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.cargoroo.auth.CargorooAuthResponse
import io.reactivex.Maybe
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Token of the cargo-bike partner, on its own base url.
 */
interface CargorooAuthApi {

    @FormUrlEncoded
    @POST("oauth/token")
    fun getAccessToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Maybe<CargorooAuthResponse>
}
