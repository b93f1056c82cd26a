/*
 * Attaches an access token to each outgoing OkHttp request, refreshing it first when the stored
 * token does not pass validation. intercept holds a lock while it reads the token from
 * AuthTokenStore and checks it with isTokenValid. If the check fails, it calls refreshToken, which
 * blocks on TokenApi and saves any new token pair back to the store. Because the lock covers the
 * whole read-check-refresh sequence, a request waiting on it re-reads the store only after an
 * earlier refresh has saved its result.
 */
package app.net.interceptor

import app.api.TokenApi
import app.config2.AppConfig
import app.util.AuthTokenStore
import auth.jwt.KeyedJwt
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class AccessTokenInterceptor(
        private val behavior: AppConfig,
        private val authRepository: TokenApi
) : Interceptor {

    private val lock = ReentrantLock()

    private fun isTokenValid(accessToken: String?): Boolean {
        if (accessToken == null)
            return false

        val key = behavior.status
        // Valid only when KeyedJwt builds a token from the string and the configured key and
        // reports it unexpired; a null from create also yields false.
        return KeyedJwt.factory.create(accessToken, key)?.isExpired() == false
    }

    private fun refreshToken(): String? {
        val refreshToken = AuthTokenStore.getRefreshToken()
        // With a refresh token, the access-token request is tried first and a new refresh-token
        // request is the fallback on error; onErrorComplete turns any remaining error into an
        // empty result, so blockingGet yields null instead of throwing.
        val tokenPair = if (refreshToken != null) {
            // Request an access token with the existing refresh token
            authRepository.getAccessToken(refreshToken)
                    .onErrorResumeNext(authRepository.getRefreshToken())
                    .onErrorComplete()
                    .blockingGet()
        } else {
            // No refresh token stored: request a new one
            authRepository.getRefreshToken()
                    .onErrorComplete()
                    .blockingGet()
        }

        tokenPair?.let {
            AuthTokenStore.saveTokens(it)
            return it.accessToken
        }

        return null
    }

    private fun Request.withAuthorization(accessToken: String): Request =
            newBuilder()
                    .header("Authorization", "Taknv1 $accessToken")
                    .build()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // If refreshing yields nothing, the old token (possibly expired, or null) is used as is.
        val token = lock.withLock {
            AuthTokenStore.getAccessToken().let {
                if (isTokenValid(it))
                    it
                else
                    refreshToken() ?: it
            }
        }

        val request = chain.request()
        // With no token at all, the request goes out unchanged, without an Authorization header.
        return chain.proceed(token?.let { request.withAuthorization(it) } ?: request)
    }
}
