/*
 * Loads an account's last reward and pairs it with the reward configurations, passing the same
 * refresh flag to both repository calls.
 */
package app.rewards

import app.model3.Configuration2
import app.model3.Reward2
import app.service.PromoRepository
import rewards.LoadRewardUseCase
import io.reactivex.Observable
import javax.inject.Inject

class LastRewardWithHistory @Inject constructor(private val rewardsRepository: PromoRepository) : LoadRewardUseCase {

    override fun execute(input: LoadRewardUseCase.Input): Observable<Pair<Reward2, List<Configuration2>>> = rewardsRepository
            .getLast(input.accountId, input.refresh)
            .onErrorReturnItem(Reward2.EMPTY)
            .flatMap { loadRewardHistory(input, it) }

    private fun loadRewardHistory(input: LoadRewardUseCase.Input,
                                  reward: Reward2) =
            rewardsRepository
                    .getConfigurations(input.refresh)
                    .map { pairWithRewards(reward, it) }

    private fun pairWithRewards(reward: Reward2, list: List<Configuration2>): Pair<Reward2, List<Configuration2>> {
        return reward to list
    }
}
