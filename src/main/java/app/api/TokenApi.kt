package app.api

import reactive.SingleResult
import token.DomainTokenPair

/**
 * Only the access-token request takes an existing refresh token.
 */
interface TokenApi {
    fun getAccessToken(refreshToken: String, refresh: Boolean = true): SingleResult<DomainTokenPair>
    fun getRefreshToken(refresh: Boolean = true): SingleResult<DomainTokenPair>
}
