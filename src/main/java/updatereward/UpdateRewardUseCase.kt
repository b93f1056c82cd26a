package updatereward

import app.model3.Reward2
import app.model3.UpdateReward2
import app.service.PromoRepository
import io.reactivex.Single
import usecase.UseCase
import java.util.UUID
import javax.inject.Inject

/**
 * Changes the reward settings of an account and gives the reward the server stored.
 */
interface UpdateRewardUseCase : UseCase<UpdateRewardUseCase.Input, Single<Reward2>> {

    data class Input(val accountId: UUID, val updateReward: UpdateReward2)

    class Impl @Inject constructor(
        private val repository: PromoRepository
    ) : UpdateRewardUseCase {

        override fun execute(input: Input): Single<Reward2> {
            return repository.update(input.accountId, input.updateReward)
        }
    }
}
