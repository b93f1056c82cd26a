/*
 * Implements the user identity calls against the identities API for the current city contract.
 * Each method reads behavior.city at call time, converts outgoing request models through
 * IdentityMapper and maps replies back to domain models, subscribes on the I/O scheduler, then
 * hands the stream to an rxcache helper. The helper's key joins the service name, the method, the
 * contract and the arguments that identify the call, so the same email under two contracts gets
 * two separate keys.
 */
package app.data.repository

import app.account2.AccountCredentials
import app.account2.OpenIdPayload
import app.account2.UpdateUserRequest
import app.account2.UserProfile
import app.api.UserApi
import app.config2.AppConfig
import app.mapper.IdentityMapper
import app.remote.api.IdentitiesApi
import app.rxcache.cacheFlowableRefresh
import app.rxcache.cacheObservableRefresh
import app.rxcache.cacheSingleRefresh
import app.session.SchedulerSet
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import javax.inject.Inject

class IdentitiesRepository @Inject constructor(
        private val behavior: AppConfig,
        private val api: IdentitiesApi,
        private val schedulers: SchedulerSet,
        private val mapper: IdentityMapper
) : UserApi {

    /**
     * For contract c and email e the key is IdentitiesService/getUser/c/e.
     */
    override fun getUser(email: String, refresh: Boolean): Observable<UserProfile> {
        val contract = behavior.city
        return api.getUser(contract, email)
                .map(mapper::toUserModel)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh("IdentitiesService/getUser/$contract/$email", refresh)
    }

    /**
     * The update request goes through mapper.toUpdateUser before sending; no reply is mapped
     * because the call only completes.
     */
    override fun resetPassword(email: String, user: UpdateUserRequest, refresh: Boolean): Completable {
        val contract = behavior.city
        return api.resetPassword(contract, email, mapper.toUpdateUser(user))
                .subscribeOn(schedulers.ioScheduler)
                .cacheFlowableRefresh("IdentitiesService/resetPassword/$contract/$email", refresh)
    }

    override fun deleteUser(email: String, refresh: Boolean): Completable {
        val contract = behavior.city
        return api.deleteUser(contract, email)
                .subscribeOn(schedulers.ioScheduler)
                .cacheFlowableRefresh("IdentitiesService/deleteUser/$contract/$email", refresh)
    }

    /**
     * The token is part of the key, so each token sent for one email is keyed on its own.
     */
    override fun verifyResetPassword(email: String, token: String, refresh: Boolean): Observable<OpenIdPayload> {
        val contract = behavior.city
        return api.verifyResetPassword(contract, email, token)
                .map(mapper::toOpenIdModel)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh("IdentitiesService/verifyResetPassword/$contract/$email/$token", refresh)
    }

    /**
     * Only the credentials' email enters the key, so two creations with the same email but other
     * fields share one key.
     */
    override fun createUser(user: AccountCredentials, refresh: Boolean): Observable<UserProfile> {
        val contract = behavior.city
        return api.createUser(contract, mapper.toCreateUser(user))
                .map(mapper::toUserModel)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh("IdentitiesService/createUser/$contract/${user.email}", refresh)
    }

    /**
     * Like verifyResetPassword, but for account verification; the key again carries both email and
     * token.
     */
    override fun verifyUser(email: String, token: String, refresh: Boolean): Observable<OpenIdPayload> {
        val contract = behavior.city
        return api.verifyUser(contract, email, token)
                .map(mapper::toOpenIdModel)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh("IdentitiesService/verifyUser/$contract/$email/$token", refresh)
    }

    /**
     * The request is converted with toUpdateUser and the reply with toUserModel, the same mapping
     * getUser applies.
     */
    override fun updateUser(email: String, user: UpdateUserRequest, refresh: Boolean): Observable<UserProfile> {
        val contract = behavior.city
        return api.updateUser(contract, email, mapper.toUpdateUser(user))
                .map(mapper::toUserModel)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh("IdentitiesService/updateUser/$contract/$email", true)
    }

    /**
     * The key holds the email but not the password.
     */
    override fun loginUser(email: String, password: String, refresh: Boolean): Observable<OpenIdPayload> {
        val contract = behavior.city
        return api.loginUser(contract, email, password)
                .map(mapper::toOpenIdModel)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh("IdentitiesService/loginUser/$contract/$email", true)
    }

    /**
     * Keyed by the refresh token itself, so each refresh token gets its own entry.
     */
    override fun getIdentityToken(refreshToken: String, refresh: Boolean): Maybe<OpenIdPayload> {
        val contract = behavior.city
        return api.getIdentityToken(contract, refreshToken)
                .map(mapper::toOpenIdModel)
                .subscribeOn(schedulers.ioScheduler)
                .cacheSingleRefresh("IdentitiesService/getIdentityToken/$contract/$refreshToken", refresh)
    }
}
