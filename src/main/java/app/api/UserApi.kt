package app.api

import app.account2.AccountCredentials
import app.account2.OpenIdPayload
import app.account2.UpdateUserRequest
import app.account2.UserProfile
import reactive.Navigator
import reactive.ResultStream
import reactive.SingleResult

/**
 * Users are keyed by email, not UUID. resetPassword and deleteUser return a Navigator instead of a
 * stream.
 */
interface UserApi {
    fun getUser(email: String, refresh: Boolean = true): ResultStream<UserProfile>
    fun resetPassword(email: String, user: UpdateUserRequest, refresh: Boolean = true): Navigator
    fun deleteUser(email: String, refresh: Boolean = true): Navigator
    /**
     * This takes the token together with the email, as verifyUser does.
     */
    fun verifyResetPassword(email: String, token: String, refresh: Boolean = true):
        ResultStream<OpenIdPayload>
    fun createUser(user: AccountCredentials, refresh: Boolean = true): ResultStream<UserProfile>
    fun verifyUser(email: String, token: String, refresh: Boolean = true): ResultStream<OpenIdPayload>
    fun updateUser(email: String, user: UpdateUserRequest, refresh: Boolean = true): ResultStream<UserProfile>
    fun loginUser(email: String, password: String, refresh: Boolean = true): ResultStream<OpenIdPayload>
    /**
     * This is the only call here that returns a SingleResult, built from a refresh token.
     */
    fun getIdentityToken(refreshToken: String, refresh: Boolean = true): SingleResult<OpenIdPayload>
}
