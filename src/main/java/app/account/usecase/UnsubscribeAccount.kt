package app.account.usecase

import app.accounts.update.AccountsException
import app.api.ProcessRepository
import app.request.ProcessRequest
import app.request.ProcessResult2
import core.UseCase
import fo.b_2
import fo.f_2
import java.util.UUID
import javax.inject.Inject

interface UnsubscribeAccount : UseCase<UnsubscribeAccount.Input, b_2> {

    data class Input(val accountId: UUID)

    class Impl @Inject constructor(
        private val repository: ProcessRepository
    ) : UnsubscribeAccount {

        override fun execute(input: Input): b_2 {
            // Each call passes a new, unconfigured ProcessRequest.Builder.
            return repository.unsubscribeAccount(input.accountId, ProcessRequest.Builder())
                    .Q(::handleResult)
        }

        private fun handleResult(result: ProcessResult2): f_2 {
            // Any result flagged isInError throws AccountsException.Unknown, so the failed result
            // itself is not passed on.
            return if (result.isInError) {
                throw AccountsException.Unknown()
            } else {
                b_2.h()
            }
        }
    }
}
