/*
 * Forwards the account and transaction ids to AccountRepository.getTransactionProof and returns
 * its stream of input streams unchanged.
 */
package usecases

import app.service.AccountRepository
import io.reactivex.Observable
import usecase.UseCase
import java.io.InputStream
import java.util.UUID
import javax.inject.Inject

/**
 * The proof of payment (PDF) of one transaction.
 */
interface GetTransactionProof : UseCase<GetTransactionProof.Params, Observable<InputStream>> {

    /**
     * Unlike the other lookups, it takes no forceRefresh flag.
     */
    data class Params(val accountId: UUID, val transactionId: UUID)

    class Impl @Inject constructor(private val repository: AccountRepository) : GetTransactionProof {
        override fun execute(input: Params): Observable<InputStream> =
            repository.getTransactionProof(input.accountId, input.transactionId)
    }
}
