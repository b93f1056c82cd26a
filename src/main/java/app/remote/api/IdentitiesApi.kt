/*
 * Declares the Retrofit calls on a contract's user identities. Every call is addressed by the
 * contract, and all but creation and the token call also put the user's email in the path. Reads
 * and writes answer Observables, deletion and the password reset answer a Completable with no
 * body, and the token call answers a Maybe. The verify, login and token calls answer an
 * OpenIDPayload.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.CreateUser
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.OpenIDPayload
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.UpdateUser
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.User
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * User identities, keyed by email. Calls answering an OpenIDPayload are redirected by the server
 * to the redirect uri; OpenIdRedirectInterceptor turns that redirect into the JSON body.
 */
interface IdentitiesApi {

    /**
     * Fetches the identity stored under the email.
     */
    @GET("/contracts/{contract}/identities/{email}")
    fun getUser(@Path("contract") contract: String, @Path("email") email: String): Observable<User>

    /**
     * Creates an identity from the CreateUser body and answers the stored User.
     */
    @POST("/contracts/{contract}/identities")
    fun createUser(@Path("contract") contract: String, @Body user: CreateUser): Observable<User>

    /**
     * Sends the UpdateUser body as a PATCH to the identity at the email and answers the resulting
     * User.
     */
    @PATCH("/contracts/{contract}/identities/{email}")
    fun updateUser(
        @Path("contract") contract: String,
        @Path("email") email: String,
        @Body user: UpdateUser
    ): Observable<User>

    @DELETE("/contracts/{contract}/identities/{email}")
    fun deleteUser(@Path("contract") contract: String, @Path("email") email: String): Completable

    /**
     * Asks for a password reset; the new password takes effect once the mailed token is verified.
     */
    @POST("/contracts/{contract}/identities/{email}/password-reset")
    fun resetPassword(
        @Path("contract") contract: String,
        @Path("email") email: String,
        @Body user: UpdateUser
    ): Completable

    /**
     * Sends the mailed reset token as a query parameter and answers an OpenIDPayload.
     */
    @GET("/contracts/{contract}/identities/{email}/password-reset/verify")
    fun verifyResetPassword(
        @Path("contract") contract: String,
        @Path("email") email: String,
        @Query("token") token: String
    ): Observable<OpenIDPayload>

    @GET("/contracts/{contract}/identities/{email}/verify")
    fun verifyUser(
        @Path("contract") contract: String,
        @Path("email") email: String,
        @Query("token") token: String
    ): Observable<OpenIDPayload>

    /**
     * Form-encoded, so the password travels in the request body rather than in the url.
     */
    @FormUrlEncoded
    @POST("/contracts/{contract}/identities/{email}/login")
    fun loginUser(
        @Path("contract") contract: String,
        @Path("email") email: String,
        @Field("password") password: String
    ): Observable<OpenIDPayload>

    /**
     * Trades a refresh token, sent as a form field, for an OpenIDPayload.
     */
    @FormUrlEncoded
    @POST("/contracts/{contract}/identities/token")
    fun getIdentityToken(
        @Path("contract") contract: String,
        @Field("refresh_token") refreshToken: String
    ): Maybe<OpenIDPayload>
}
