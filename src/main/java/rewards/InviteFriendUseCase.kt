package rewards

import io.reactivex.Observable
import app.request.ProcessResult2
import usecase.UseCase
import java.util.UUID

/**
 * Input pairs an email with an account id; the result is ProcessResult2 inside Observable.
 */
interface InviteFriendUseCase : UseCase<InviteFriendUseCase.Input, Observable<ProcessResult2>> {
    data class Input(val email: String, val accountId: UUID)
}
