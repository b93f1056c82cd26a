package rewards

import fo.n_2
import ip.m_2
import app.model3.Configuration2
import app.model3.Reward2
import usecase.UseCase
import java.util.UUID

/**
 * Output combines one Reward2 and a List<Configuration2> through m_2, inside n_2.
 */
interface LoadRewardUseCase : UseCase<LoadRewardUseCase.Input, n_2<m_2<Reward2, List<Configuration2>>>> {
    data class Input(val accountId: UUID, val refresh: Boolean)
}
