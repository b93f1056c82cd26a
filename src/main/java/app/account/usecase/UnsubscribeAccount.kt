/*
 * Unsubscribes an account and reduces the process result to a Completable that completes on
 * success and fails with an unknown accounts error when the result reports an error.
 */
package app.account.usecase

import app.accounts.update.AccountsException
import app.api.ProcessRepository
import app.request.ProcessRequest
import app.request.ProcessResult2
import usecase.UseCase
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.UUID
import javax.inject.Inject

interface UnsubscribeAccount : UseCase<UnsubscribeAccount.Input, Completable> {

    data class Input(val accountId: UUID)

    class Impl @Inject constructor(
        private val repository: ProcessRepository
    ) : UnsubscribeAccount {

        override fun execute(input: Input): Completable {
            // Passes a newly created ProcessRequest.Builder on each call.
            return repository.unsubscribeAccount(input.accountId, ProcessRequest.Builder())
                    .flatMapCompletable(::handleResult)
        }

        private fun handleResult(result: ProcessResult2): CompletableSource {
            return if (result.isInError) {
                // Throwing inside the flatMapCompletable mapper is caught by RxJava and delivered
                // as the Completable's error.
                throw AccountsException.Unknown()
            } else {
                Completable.complete()
            }
        }
    }
}
