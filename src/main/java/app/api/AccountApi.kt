package app.api

import reactive.Navigator
import reactive.ResultStream
import java.util.UUID
import payment.Account2
import payment.AccountCgau
import payment.AccountOfferGroupItem
import payment.AccountOffer
import payment.AccountPatch
import payment.AccountRequest

/**
 * Every method defaults refresh to true except replace, whose callers must pass it explicitly.
 * delete returns a Navigator rather than a stream.
 */
interface AccountApi {
    fun get(accountId: UUID, refresh: Boolean = true): ResultStream<Account2>
    fun delete(accountId: UUID, refresh: Boolean = true): Navigator
    fun getEligibleOffers(offerGroupId: Long, accountId: UUID, refresh: Boolean = true): ResultStream<List<AccountOfferGroupItem>>
    fun replace(accountId: UUID, completeAccount: AccountRequest, refresh: Boolean): ResultStream<Account2>
    fun getCGAU(accountId: UUID, refresh: Boolean = true): ResultStream<AccountCgau>
    fun patch(accountId: UUID, patchAccount: AccountPatch, refresh: Boolean = true): ResultStream<Account2>
    /**
     * Looks up an account by email and yields only its UUID.
     */
    fun getAccountUUID(email: String, refresh: Boolean = true): ResultStream<UUID>
    fun getAlerts(accountId: UUID, refresh: Boolean = true): ResultStream<List<AccountOffer>>
}
