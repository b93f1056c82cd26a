/*
 * Builds domain token pairs from auth DTOs: a refresh response supplies both tokens, while an
 * access-token response is paired with a refresh token the caller passes in.
 */
package app.mapper

import auth.DomainTokenPair
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.auth.AccessToken
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.auth.RefreshToken

object TokenMapper {

    fun toDomainRefreshToken(dto: RefreshToken) = dto.run {
        DomainTokenPair(refreshToken = this@run.refreshToken, accessToken = this@run.accessToken)
    }

    fun toDomainTokenPair(refreshToken: String, dto: AccessToken) = dto.run {
        DomainTokenPair(refreshToken = refreshToken, accessToken = this@run.accessToken)
    }
}
