package app.api

import io.reactivex.Completable
import io.reactivex.Observable
import java.util.UUID
import payment.Account2
import payment.AccountCgau
import payment.AccountOfferGroupItem
import payment.AccountOffer
import payment.AccountPatch
import payment.AccountRequest

/**
 * Every method defaults refresh to true except replace, whose callers must pass it explicitly.
 * delete returns a Completable rather than a stream.
 */
interface AccountApi {
    fun get(accountId: UUID, refresh: Boolean = true): Observable<Account2>
    fun delete(accountId: UUID, refresh: Boolean = true): Completable
    fun getEligibleOffers(offerGroupId: Long, accountId: UUID, refresh: Boolean = true): Observable<List<AccountOfferGroupItem>>
    fun replace(accountId: UUID, completeAccount: AccountRequest, refresh: Boolean): Observable<Account2>
    fun getCGAU(accountId: UUID, refresh: Boolean = true): Observable<AccountCgau>
    fun patch(accountId: UUID, patchAccount: AccountPatch, refresh: Boolean = true): Observable<Account2>
    /**
     * Looks up an account by email and yields only its UUID.
     */
    fun getAccountUUID(email: String, refresh: Boolean = true): Observable<UUID>
    fun getAlerts(accountId: UUID, refresh: Boolean = true): Observable<List<AccountOffer>>
}
