package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.auth.AccessToken
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.auth.CreateAccessToken
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.auth.CreateClientRefreshToken
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.auth.RefreshToken
import io.reactivex.Maybe
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Client tokens, on the auth base url. Paths are relative, so they keep the path part of that url.
 */
interface AuthApi {

    /**
     * Exchanges the client credentials for a refresh token and a first access token.
     */
    @POST("clients/{environment}/refresh-tokens")
    fun createForClient(
        @Path("environment") environment: String,
        @Body body: CreateClientRefreshToken
    ): Maybe<RefreshToken>

    @POST("access-tokens")
    fun create(@Body body: CreateAccessToken): Maybe<AccessToken>
}
