/*
 * Reward and promo calls for an account: consuming a promo code and updating a reward each yield
 * one value as a Single, while the latest reward and the configurations come as Observables.
 */
package app.service

import app.model3.Configuration2
import app.model3.Reward2
import app.model3.RewardPromoCode2
import app.model3.UpdateReward2
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID

interface PromoRepository {

    fun consumePromoCode(accountId: UUID, refresh: Boolean = true): Single<RewardPromoCode2>

    /**
     * Only this method also takes a debounce flag, which defaults to true.
     */
    fun getLast(accountId: UUID, refresh: Boolean = true, debounce: Boolean = true): Observable<Reward2>

    fun update(accountId: UUID, updateReward: UpdateReward2, refresh: Boolean = true): Single<Reward2>

    fun getConfigurations(refresh: Boolean = true): Observable<List<Configuration2>>
}
