/*
 * Reads an account's subscriptions and their statuses, and updates auto-renewal, calling the
 * subscription API for the configured city. Results are mapped with SubscriptionMapper on
 * schedulers.ioScheduler and cached under keys made from the account and the ids. getAllValid
 * combines the period-filtered getAll with getStatuses: it keeps lifetime or short-term
 * subscriptions from the current period, but only those with no locking status.
 */
package app.data.repository

import app.api.SubscriptionRepository
import app.config2.AppConfig
import app.mapper.SubscriptionMapper
import app.remote.api.SubscriptionApi
import app.rxcache.cacheMaybeRefresh
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import subscription.model.Subscription2
import subscription.model.SubscriptionAutoRenewal2
import subscription.model.SubscriptionPeriod2
import subscription.model.SubscriptionStatus2

class SubscriptionsRepositoryImpl @Inject constructor(
        private val behavior: AppConfig,
        private val api: SubscriptionApi,
        private val schedulers: SchedulerSet
) : SubscriptionRepository {

    private val mapper = SubscriptionMapper

    override fun getAll(accountId: UUID, refresh: Boolean): Observable<List<Subscription2>> {
        val contract = behavior.city
        val cacheKey = "SubscriptionsRepository/getAll/$accountId"

        // With no period given, the names of all PeriodType values are sent joined by commas, so
        // values X and Y give X,Y. Unlike the overload below, the key has no period segment.
        val period = SubscriptionPeriod2.PeriodType.values().joinToString(",")
        return api.getAll(contract, accountId, period)
                .map(mapper::mapSubscriptions)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun get(accountId: UUID, id: UUID, refresh: Boolean): Observable<Subscription2> {
        val contract = behavior.city
        val cacheKey = "SubscriptionsRepository/get/$accountId/$id"

        return api.get(contract, accountId, id)
                .map(mapper::mapSubscription)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun getAll(accountId: UUID, period: SubscriptionPeriod2.PeriodType, refresh: Boolean): Observable<List<Subscription2>> {
        val contract = behavior.city
        val cacheKey = "SubscriptionsRepository/getAll/$accountId/$period"

        // Here the period is converted with mapPeriodType instead of being joined from enum names.
        return api.getAll(contract, accountId, mapper.mapPeriodType(period))
                .map(mapper::mapSubscriptions)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun getStatuses(accountId: UUID, subscriptionId: UUID, refresh: Boolean): Single<List<SubscriptionStatus2>> {
        val contract = behavior.city
        val cacheKey = "SubscriptionsRepository/getStatuses/$accountId/$subscriptionId"

        return api.getStatuses(contract, accountId, subscriptionId)
                .map(mapper::mapStatuses)
                .subscribeOn(schedulers.ioScheduler)
                .cacheMaybeRefresh(cacheKey, refresh)
    }

    /**
     * Returns true when no status has locking set. An empty list also gives true, so getAllValid
     * keeps a subscription that has no statuses.
     */
    private fun allStatusesActive(statusList: List<SubscriptionStatus2>): Boolean {
        return statusList.none { it.locking }
    }

    private fun selectSubscription(subscription: Subscription2, statuses: List<SubscriptionStatus2>): Subscription2 {
        return subscription
    }

    override fun updateAutoRenewal(accountId: UUID, subscriptionId: UUID, isAutoRenewal: Boolean, refresh: Boolean): Observable<Subscription2> {
        val contract = behavior.city
        val cacheKey = "SubscriptionsRepository/updateAutoRenewal/$accountId/$subscriptionId"

        // The flag is wrapped in SubscriptionAutoRenewal2 and converted with mapAutoRenewal, and
        // the updated subscription is mapped back with mapSubscription.
        val renewal = SubscriptionAutoRenewal2(isAutoRenewal)
        return api.subscriptionAutoRenewal(contract, accountId, subscriptionId, mapper.mapAutoRenewal(renewal))
                .map(mapper::mapSubscription)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh(cacheKey, true)
    }

    override fun getAllValid(accountId: UUID, refresh: Boolean): Observable<List<Subscription2>> {
        // Each subscription is emitted on its own and its statuses are fetched with the same
        // refresh flag. Single.filter yields an empty Maybe when any status is locking, and
        // flatMapMaybe drops those empties.
        return getAll(accountId, SubscriptionPeriod2.PeriodType.CURRENT, refresh)
                .flatMapIterable { it }
                .filter(Subscription2::isLifetimeOrShortTerm)
                .flatMapMaybe { subscription ->
                    getStatuses(accountId, subscription.id, refresh)
                            .filter(::allStatusesActive)
                            .map { statuses -> selectSubscription(subscription, statuses) }
                }
                .toList()
                .toObservable()
    }
}
