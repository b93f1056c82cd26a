/*
 * Two token calls returning a Maybe; only getAccessToken takes a refresh token.
 */
package app.api

import io.reactivex.Maybe
import auth.DomainTokenPair

interface TokenApi {
    fun getAccessToken(refreshToken: String, refresh: Boolean = true): Maybe<DomainTokenPair>
    fun getRefreshToken(refresh: Boolean = true): Maybe<DomainTokenPair>
}
