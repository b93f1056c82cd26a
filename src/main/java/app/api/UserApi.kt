package app.api

import app.account2.AccountCredentials
import app.account2.OpenIdPayload
import app.account2.UpdateUserRequest
import app.account2.UserProfile
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Maybe

/**
 * Users are keyed by email, not UUID. resetPassword and deleteUser return a Completable instead of a
 * stream.
 */
interface UserApi {
    fun getUser(email: String, refresh: Boolean = true): Observable<UserProfile>
    fun resetPassword(email: String, user: UpdateUserRequest, refresh: Boolean = true): Completable
    fun deleteUser(email: String, refresh: Boolean = true): Completable
    /**
     * This takes the token together with the email, as verifyUser does.
     */
    fun verifyResetPassword(email: String, token: String, refresh: Boolean = true):
        Observable<OpenIdPayload>
    fun createUser(user: AccountCredentials, refresh: Boolean = true): Observable<UserProfile>
    fun verifyUser(email: String, token: String, refresh: Boolean = true): Observable<OpenIdPayload>
    fun updateUser(email: String, user: UpdateUserRequest, refresh: Boolean = true): Observable<UserProfile>
    fun loginUser(email: String, password: String, refresh: Boolean = true): Observable<OpenIdPayload>
    /**
     * This is the only call here that returns a Maybe, built from a refresh token.
     */
    fun getIdentityToken(refreshToken: String, refresh: Boolean = true): Maybe<OpenIdPayload>
}
