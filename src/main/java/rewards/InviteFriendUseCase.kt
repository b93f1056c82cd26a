package rewards

import fo.n_2
import app.request.ProcessResult2
import usecase.UseCase
import java.util.UUID

/**
 * Input pairs an email with an account id; the result is ProcessResult2 inside n_2.
 */
interface InviteFriendUseCase : UseCase<InviteFriendUseCase.Input, n_2<ProcessResult2>> {
    data class Input(val email: String, val accountId: UUID)
}
