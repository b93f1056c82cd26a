package app.api

import fo.n_2
import fo.t_2
import java.util.UUID
import subscription.model.Subscription2
import subscription.model.SubscriptionPeriod2
import subscription.model.SubscriptionStatus2

interface SubscriptionRepository {
    fun getAll(accountId: UUID, period: SubscriptionPeriod2.PeriodType, refresh:Boolean= true): n_2<List<Subscription2>>
    fun get(accountId: UUID,id: UUID,refresh:Boolean= true) : n_2<Subscription2>
    fun getAllValid(accountId: UUID,refresh:Boolean= true) : n_2<List<Subscription2>>
    fun updateAutoRenewal(accountId: UUID, subscriptionId: UUID, isAutoRenewal: Boolean, refresh: Boolean= true): n_2<Subscription2>
    /**
     * Unlike its siblings here, statuses come back wrapped in t_2, not n_2.
     */
    fun getStatuses(accountId: UUID, subscriptionId: UUID, refresh: Boolean= true): t_2<List<SubscriptionStatus2>>
    /**
     * Omitting period selects this overload, since period has no default value.
     */
    fun getAll(accountId: UUID, refresh: Boolean= true): n_2<List<Subscription2>>
}
