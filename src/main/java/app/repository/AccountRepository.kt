/*
 * Serves accounts and their alerts by pairing a local DAO stream with a remote AccountsApi stream.
 * Each read builds both streams: with refresh they go to ErrorDelayingConcat.concatEagerDelayed,
 * otherwise the local stream is used and the remote one is subscribed only if the local stream
 * signals an error. Every remote account response passes through withPaymentInfos, which may issue
 * a second request for payment infos, and each successful remote result is written back to the
 * DAO. Writes (complete, patch, delete) go to the API first and touch the cache only when the API
 * emits or completes.
 */
package app.repository

import app.config2.AppConfig
import app.data.repository.BaseAccountRepository
import app.mapper.AccountMapper
import app.mapper2.EntityMapper
import app.remote.api.AccountsApi
import app.rxutil.ErrorDelayingConcat
import app.session.SchedulerSet
import app.storage2.AccountDao
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.Account
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.PaymentInfos
import io.reactivex.Completable
import io.reactivex.Observable
import payment.Account2
import payment.AccountOffer
import payment.AccountPatch
import payment.AccountRequest
import java.util.UUID

/**
 * Config, API and schedulers are handed to BaseAccountRepository; the DAO is not passed on and
 * serves only the caching done here.
 */
public class AccountRepository(
    private val behavior: AppConfig,
    private val api: AccountsApi,
    private val dao: AccountDao,
    private val schedulers: SchedulerSet
) : BaseAccountRepository(behavior, api, schedulers) {

    /**
     * mapper converts between API models and domain models, while mapperLocal converts between
     * domain models and DAO entities.
     */
    private val mapper = AccountMapper
    private val mapperLocal = EntityMapper

    override fun getAccount(accountId: UUID, refresh: Boolean): Observable<Account2> {
        // City is read once per call, so the account request and any follow-up payment-info
        // request use the same value.
        val city = behavior.city
        val local = dao
            .findById(accountId)
            .toObservable()
            .subscribeOn(schedulers.singleScheduler)
            .map { mapperLocal.toCustomerModel(it) }
        // doOnNext sits after observeOn, so the cache write runs on singleScheduler, the same
        // scheduler the local read subscribes on.
        val remote = api
            .getAccount(city, accountId)
            .flatMap { this.withPaymentForGet(city, accountId, it) }
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.singleScheduler)
            .doOnNext { this.cacheAccount(it) }
        // Example: with refresh=false and a failing local read, onErrorResumeNext switches to the
        // remote stream; with refresh=true both streams go to concatEagerDelayed, local first.
        return if (refresh) ErrorDelayingConcat.concatEagerDelayed(local, remote) else local.onErrorResumeNext(remote)
    }

    /**
     * The cached row is removed only when the API delete completes; a failed delete leaves the
     * cache as it was.
     */
    override fun deleteAccount(accountId: UUID, refresh: Boolean): Completable =
        api
            .delete(behavior.city, accountId)
            .subscribeOn(schedulers.ioScheduler)
            .doOnComplete { this.deleteCachedAccount(accountId) }

    override fun completeAccount(
        accountId: UUID,
        completeAccount: AccountRequest,
        refresh: Boolean
    ): Observable<Account2> {
        val city = behavior.city
        // There is no local read here: the server response, enriched with payment infos, is the
        // result and then updates the cached row.
        return api
            .complete(city, accountId, mapper.toDtoCompleteAccount(completeAccount))
            .flatMap { this.withPaymentForComplete(city, accountId, it) }
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.singleScheduler)
            .doOnNext { this.cacheCompletedAccount(it) }
    }

    override fun patchAccount(
        accountId: UUID,
        patchAccount: AccountPatch,
        refresh: Boolean
    ): Observable<Account2> {
        val city = behavior.city
        return api
            .patch(city, accountId, mapper.toDtoPatchAccount(patchAccount))
            .flatMap { this.withPaymentForPatch(city, accountId, it) }
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.singleScheduler)
            .doOnNext { this.cachePatchedAccount(it) }
    }

    override fun getAlerts(accountId: UUID, refresh: Boolean): Observable<List<AccountOffer>> {
        val city = behavior.city
        val local = dao
            .getAlerts()
            .toObservable()
            .subscribeOn(schedulers.singleScheduler)
            .map { mapperLocal.toNotificationModels(it) }
        // Unlike getAccount, the mapping to domain alerts comes after observeOn, so it runs on
        // singleScheduler together with the cache replacement.
        val remote = api
            .getAlerts(city, accountId)
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.singleScheduler)
            .map { mapper.toDomainAlerts(it) }
            .doOnNext { this.replaceCachedAlerts(it) }

        return if (refresh) ErrorDelayingConcat.concatEagerDelayed(local, remote) else local.onErrorResumeNext(remote)
    }

    // Payment infos are only fetched when the account references some
    private fun withPaymentInfos(
        account: Account,
        city: String,
        accountId: UUID
    ): Observable<Account2> {
        // Example: a paymentInfosId of null or "" emits the mapped account at once with no extra
        // call; a value such as "abc" triggers getPaymentInfos and emits one account combined with
        // those infos.
        return if (account.paymentInfosId.isNullOrEmpty()) {
            Observable.just(mapper.toDomainAccount(account))
        } else {
            api.getPaymentInfos(city, accountId).map { this.mapPaymentInfos(account, it) }
        }
    }

    private fun mapPaymentInfos(
        account: Account,
        infos: PaymentInfos
    ): Account2 = mapper.toDomainAccount(account, infos)

    /**
     * All three withPaymentFor* wrappers delegate to withPaymentInfos with reordered arguments, so
     * get, complete and patch enrich accounts the same way.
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

    /**
     * A fresh remote read inserts the entity, while complete and patch results go through update
     * instead.
     */
    private fun cacheAccount(account: Account2) =
        dao.insert(mapperLocal.toCustomerEntity(account))

    private fun cacheCompletedAccount(account: Account2) =
        dao.update(mapperLocal.toCustomerEntity(account))

    private fun cachePatchedAccount(account: Account2) =
        dao.update(mapperLocal.toCustomerEntity(account))

    private fun deleteCachedAccount(accountId: UUID) = dao.deleteById(accountId)

    private fun replaceCachedAlerts(alerts: List<AccountOffer>) {
        // Clearing first means alerts missing from the new response do not survive in the cache;
        // the new list is then inserted as the full set.
        dao.deleteAll()
        dao.insertAlerts(mapperLocal.toNotificationEntities(alerts))
    }
}
