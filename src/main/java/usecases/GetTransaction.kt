/*
 * Forwards the account id, the transaction id and forceRefresh to AccountRepository.getTransaction
 * and returns that stream unchanged.
 */
package usecases

import app.service.AccountRepository
import io.reactivex.Observable
import ledger.Transaction2
import usecase.UseCase
import java.util.UUID
import javax.inject.Inject

/**
 * One transaction of an account.
 */
interface GetTransaction : UseCase<GetTransaction.Params, Observable<Transaction2>> {

    /**
     * forceRefresh is passed as true unless the caller sets it to false.
     */
    data class Params(val accountId: UUID, val transactionId: UUID, val forceRefresh: Boolean = true)

    class Impl @Inject constructor(private val repository: AccountRepository) : GetTransaction {
        override fun execute(input: Params): Observable<Transaction2> =
            repository.getTransaction(input.accountId, input.transactionId, input.forceRefresh)
    }
}
