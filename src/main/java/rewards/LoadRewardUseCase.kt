package rewards

import io.reactivex.Observable
import kotlin.Pair
import app.model3.Configuration2
import app.model3.Reward2
import usecase.UseCase
import java.util.UUID

/**
 * Output combines one Reward2 and a List<Configuration2> through Pair, inside Observable.
 */
interface LoadRewardUseCase : UseCase<LoadRewardUseCase.Input, Observable<Pair<Reward2, List<Configuration2>>>> {
    data class Input(val accountId: UUID, val refresh: Boolean)
}
