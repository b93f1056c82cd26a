package app.repository

import app.config2.Contract2
import app.data.repository.BaseAccountRepository
import app.mapper.AccountMapper
import app.mapper2.EntityMapper
import app.remote.api.AccountsApi
import app.rxutil.ErrorDelayingConcat
import app.session.SchedulerSet
import app.storage2.AccountDao
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.Account
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.PaymentInfos
import fo.Completable
import fo.Observable
import payment.Account2
import payment.AccountOffer
import payment.AccountPatch
import payment.AccountRequest
import java.util.UUID

/**
 * Account repository for the current city. Reads pair a local DAO source with a remote API source,
 * and every remote account result is written back to the DAO.
 */
public class AccountRepository(
    private val behavior: Contract2,
    private val api: AccountsApi,
    private val dao: AccountDao,
    private val schedulers: SchedulerSet
) : BaseAccountRepository(behavior, api, schedulers) {

    private val mapper = AccountMapper
    private val mapperLocal = EntityMapper

    override fun getAccount(accountId: UUID, refresh: Boolean): Observable<Account2> {
        val city = behavior.city
        val local = dao
            .findById(accountId)
            .G()
            .w0(schedulers.singleScheduler)
            .b0 { mapperLocal.toCustomerModel(it) }
        val remote = api
            .getAccount(city, accountId)
            .L { this.withPaymentForGet(city, accountId, it) }
            .w0(schedulers.net)
            .e0(schedulers.singleScheduler)
            .C { this.cacheAccount(it) }
        // With refresh, both sources are chained through concatEagerDelayed. Otherwise local and
        // remote are combined with h0.
        return if (refresh) ErrorDelayingConcat.concatEagerDelayed(local, remote) else local.h0(remote)
    }

    /**
     * The cached account is removed only after the remote delete has been set up. The refresh flag
     * is not used here.
     */
    override fun deleteAccount(accountId: UUID, refresh: Boolean): Completable =
        api
            .delete(behavior.city, accountId)
            .u(schedulers.net)
            .k { this.deleteCachedAccount(accountId) }

    override fun completeAccount(
        accountId: UUID,
        completeAccount: AccountRequest,
        refresh: Boolean
    ): Observable<Account2> {
        val city = behavior.city
        // Completed and patched accounts are stored with update, whereas getAccount stores with
        // insert.
        return api
            .complete(city, accountId, mapper.toDtoCompleteAccount(completeAccount))
            .L { this.withPaymentForComplete(city, accountId, it) }
            .w0(schedulers.net)
            .e0(schedulers.singleScheduler)
            .C { this.cacheCompletedAccount(it) }
    }

    override fun patchAccount(
        accountId: UUID,
        patchAccount: AccountPatch,
        refresh: Boolean
    ): Observable<Account2> {
        val city = behavior.city
        return api
            .patch(city, accountId, mapper.toDtoPatchAccount(patchAccount))
            .L { this.withPaymentForPatch(city, accountId, it) }
            .w0(schedulers.net)
            .e0(schedulers.singleScheduler)
            .C { this.cachePatchedAccount(it) }
    }

    override fun getAlerts(accountId: UUID, refresh: Boolean): Observable<List<AccountOffer>> {
        val city = behavior.city
        val local = dao
            .getAlerts()
            .G()
            .w0(schedulers.singleScheduler)
            .b0 { mapperLocal.toNotificationModels(it) }
        val remote = api
            .getAlerts(city, accountId)
            .w0(schedulers.net)
            .e0(schedulers.singleScheduler)
            .b0 { mapper.toDomainAlerts(it) }
            .C { this.replaceCachedAlerts(it) }

        return if (refresh) ErrorDelayingConcat.concatEagerDelayed(local, remote) else local.h0(remote)
    }

    // Payment infos are only fetched when the account references some
    private fun withPaymentInfos(
        account: Account,
        city: String,
        accountId: UUID
    ): Observable<Account2> {
        // A null or empty paymentInfosId yields the account mapped on its own, with no extra
        // request. Any other value triggers getPaymentInfos, and both results are mapped together.
        return if (account.paymentInfosId.isNullOrEmpty()) {
            Observable.a0(mapper.toDomainAccount(account))
        } else {
            api.getPaymentInfos(city, accountId).b0 { this.mapPaymentInfos(account, it) }
        }
    }

    private fun mapPaymentInfos(
        account: Account,
        infos: PaymentInfos
    ): Account2 = mapper.toDomainAccountWithPaymentInfos(account, infos)

    /**
     * The three wrappers differ only in name. Each reorders its arguments into
     * withPaymentInfos(account, city, accountId).
     */
    private fun withPaymentForGet(
        city: String,
        accountId: UUID,
        account: Account
    ): Observable<Account2> = this.withPaymentInfos(account, city, accountId)

    private fun withPaymentForComplete(
        city: String,
        accountId: UUID,
        account: Account
    ): Observable<Account2> = this.withPaymentInfos(account, city, accountId)

    private fun withPaymentForPatch(
        city: String,
        accountId: UUID,
        account: Account
    ): Observable<Account2> = this.withPaymentInfos(account, city, accountId)

    private fun cacheAccount(account: Account2) =
        dao.insert(mapperLocal.map(account))

    private fun cacheCompletedAccount(account: Account2) =
        dao.update(mapperLocal.map(account))

    private fun cachePatchedAccount(account: Account2) =
        dao.update(mapperLocal.map(account))

    private fun deleteCachedAccount(accountId: UUID) = dao.delete(accountId)

    /**
     * deleteAll runs before insertAlerts, so the stored alerts end up as the latest list rather
     * than a merge with older ones.
     */
    private fun replaceCachedAlerts(alerts: List<AccountOffer>) {
        dao.deleteAll()
        dao.insertAlerts(mapperLocal.toNotificationEntities(alerts))
    }
}
