/*
 * Implements AccountApi by forwarding the account reads and writes (get, delete, replace, patch)
 * to abstract methods a subclass provides, and by leaving alerts abstract as well. The other three
 * calls go straight to AccountsApi for the configured city, map each reply through AccountMapper
 * and subscribe on the I/O scheduler, with no caching step.
 */
package app.data.repository

import app.api.AccountApi
import app.config2.AppConfig
import app.mapper.AccountMapper
import app.remote.api.AccountsApi
import app.session.SchedulerSet
import io.reactivex.Completable
import io.reactivex.Observable
import payment.Account2
import payment.AccountCgau
import payment.AccountOffer
import payment.AccountOfferGroupItem
import payment.AccountPatch
import payment.AccountRequest
import java.util.UUID

/**
 * The account calls that need no local store. A subclass supplies the account reads and writes.
 */
abstract class BaseAccountRepository(
    private val behavior: AppConfig,
    private val api: AccountsApi,
    private val schedulers: SchedulerSet
) : AccountApi {

    abstract fun getAccount(accountId: UUID, refresh: Boolean): Observable<Account2>

    abstract fun deleteAccount(accountId: UUID, refresh: Boolean): Completable

    abstract fun completeAccount(accountId: UUID, completeAccount: AccountRequest, refresh: Boolean): Observable<Account2>

    abstract fun patchAccount(accountId: UUID, patchAccount: AccountPatch, refresh: Boolean): Observable<Account2>

    /**
     * get, delete, replace and patch only rename the call, so each subclass decides how refresh is
     * honoured.
     */
    override fun get(accountId: UUID, refresh: Boolean) = getAccount(accountId, refresh)

    override fun delete(accountId: UUID, refresh: Boolean) = deleteAccount(accountId, refresh)

    override fun replace(accountId: UUID, completeAccount: AccountRequest, refresh: Boolean) =
        completeAccount(accountId, completeAccount, refresh)

    override fun patch(accountId: UUID, patchAccount: AccountPatch, refresh: Boolean) =
        patchAccount(accountId, patchAccount, refresh)

    abstract override fun getAlerts(accountId: UUID, refresh: Boolean): Observable<List<AccountOffer>>

    /**
     * behavior.city!! is evaluated when the method is called, so a null city throws
     * NullPointerException to the caller rather than reaching the stream's onError.
     */
    override fun getEligibleOffers(offerGroupId: Long, accountId: UUID, refresh: Boolean): Observable<List<AccountOfferGroupItem>> =
        api.getEligibleOffers(behavior.city!!, accountId, offerGroupId)
            .map(AccountMapper::toDomainEligibleOffers)
            .subscribeOn(schedulers.ioScheduler)

    override fun getCGAU(accountId: UUID, refresh: Boolean): Observable<AccountCgau> =
        api.getCgaus(behavior.city!!, accountId)
            .map(AccountMapper::toDomainCgauValidation)
            .subscribeOn(schedulers.ioScheduler)

    /**
     * Only the account's id is kept; a reply whose id is null fails the stream with a
     * NullPointerException raised inside map.
     */
    override fun getAccountUUID(email: String, refresh: Boolean): Observable<UUID> =
        api.getByEmail(behavior.city!!, email)
            .map { account -> account.id!! }
            .subscribeOn(schedulers.ioScheduler)
}
