/*
 * Gets token pairs from the auth API and maps them to domain form. getAccessToken trades a refresh
 * token for an access token, and getRefreshToken requests a client refresh token built from config
 * values. Both chains subscribe on schedulers.ioScheduler and pass the caller's refresh flag to
 * the cache step.
 */
package app.data.repository

import app.api.TokenApi
import auth.DomainTokenPair
import app.config2.AppConfig
import app.mapper.TokenMapper
import app.remote.api.AuthApi
import app.rxcache.cacheSingleRefresh
import app.session.SchedulerSet
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.auth.CreateAccessToken
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.auth.CreateClientRefreshToken
import io.reactivex.Maybe
import javax.inject.Inject

class AuthRepositoryImpl @Inject constructor(
        private val behavior: AppConfig,
        private val api: AuthApi,
        private val schedulers: SchedulerSet
) : TokenApi {

    private val mapper = TokenMapper

    override fun getAccessToken(refreshToken: String, refresh: Boolean): Maybe<DomainTokenPair> {
        // The refresh token is part of the key, so each refresh token has its own cached entry.
        val cacheKey = "AuthRepository/getAccessToken/${refreshToken}"
        val source = api.create(CreateAccessToken(refreshToken))
                .map { mapper.toDomainTokenPair(refreshToken, it) }
                .subscribeOn(schedulers.ioScheduler)
        return source.cacheSingleRefresh(cacheKey, refresh)
    }


    override fun getRefreshToken(refresh: Boolean): Maybe<DomainTokenPair> =
            api.createForClient(
                    behavior.phone.uppercase(),
                    CreateClientRefreshToken(behavior.name, behavior.status))
                    .map(mapper::toDomainRefreshToken)
                    .subscribeOn(schedulers.ioScheduler)
                    .cacheSingleRefresh("AuthRepository/getRefreshToken", refresh)
}
