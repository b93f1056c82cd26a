/*
 * Declares reactive reads of an account's subscriptions plus an auto-renewal update, and every
 * method is scoped by account id.
 */
package app.api

import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import subscription.model.Subscription2
import subscription.model.SubscriptionPeriod2
import subscription.model.SubscriptionStatus2

interface SubscriptionRepository {
    /**
     * This getAll overload filters by period type; the period has no default, so it must always be
     * passed.
     */
    fun getAll(accountId: UUID, period: SubscriptionPeriod2.PeriodType, refresh:Boolean= true): Observable<List<Subscription2>>
    fun get(accountId: UUID,id: UUID,refresh:Boolean= true) : Observable<Subscription2>
    fun getAllValid(accountId: UUID,refresh:Boolean= true) : Observable<List<Subscription2>>
    fun updateAutoRenewal(accountId: UUID, subscriptionId: UUID, isAutoRenewal: Boolean, refresh: Boolean= true): Observable<Subscription2>
    /**
     * Unlike its siblings here, statuses come back wrapped in Single, not Observable.
     */
    fun getStatuses(accountId: UUID, subscriptionId: UUID, refresh: Boolean= true): Single<List<SubscriptionStatus2>>
    /**
     * A call to getAll with only accountId, or accountId and refresh, resolves to this overload,
     * because the other overload needs a period.
     */
    fun getAll(accountId: UUID, refresh: Boolean= true): Observable<List<Subscription2>>
}
