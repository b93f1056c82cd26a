package app.service

import app.model3.Configuration2
import app.model3.Reward2
import app.model3.RewardPromoCode2
import app.model3.UpdateReward2
import fo.n_2
import fo.t_2
import java.util.UUID

interface PromoRepository {

    fun consumePromoCode(accountId: UUID, refresh: Boolean = true): t_2<RewardPromoCode2>

    /**
     * Only getLast adds a debounce flag, which, like refresh, defaults to true when omitted.
     */
    fun getLast(accountId: UUID, refresh: Boolean = true, debounce: Boolean = true): n_2<Reward2>

    fun update(accountId: UUID, updateReward: UpdateReward2, refresh: Boolean = true): t_2<Reward2>

    fun getConfigurations(refresh: Boolean = true): n_2<List<Configuration2>>
}
