/*
 * Turns a credit input into a ProcessRequest.Builder and submits it with
 * ProcessRepository.createCAB, emitting the resulting ProcessResult2. buildRequest decides whether
 * anything is sent. When the transaction has no regulationId it returns null, and execute then
 * returns an empty Observable instead of calling the repository.
 */
package app.credit

import app.api.ProcessRepository
import app.request.ProcessRequest
import app.request.ProcessResult2
import usecase.UseCase
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject
import ledger.Transaction2

interface CreditUseCase : UseCase<CreditUseCase.Input, Observable<ProcessResult2>> {
    data class Input(
        val accountId: UUID,
        val creditMotif: String,
        val transaction: Transaction2
    )

    class CreditUseCaseImpl @Inject constructor(
        private val repository: ProcessRepository
    ): CreditUseCase {
        override fun execute(input: Input): Observable<ProcessResult2> {
            // An empty Observable completes without emitting, so subscribers get neither a result
            // nor an error when regulationId is null.
            return (buildRequest(input)?.let {
                repository.createCAB(
                    accountId = input.accountId,
                    processBuilder = it
                )
            } ?: Observable.empty())

        }

        fun buildRequest(input: Input): ProcessRequest.Builder? {
            return input.transaction.regulationId?.let {
                ProcessRequest.Builder()
                    .transactionId(it)
                    .creditMotif(input.creditMotif)
                    .amount(input.transaction.amount)
                    .apply {
                        // Only the first sale's subscription id is used. With no sales, or a null
                        // id, the builder is left without a subscription id.
                        input.transaction.sales.firstOrNull()?.subscriptionId?.let {
                            subscriptionId(it)
                        }
                    }
            }
        }
    }
}
