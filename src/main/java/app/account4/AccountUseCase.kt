/*
 * Exposes an account's balance as an Observable: the injected implementation passes the input's
 * account id to the repository and returns that stream unchanged.
 */
package app.account4

import app.service.AccountRepository
import usecase.UseCase
import io.reactivex.Observable
import ledger.Balance2
import java.util.UUID
import javax.inject.Inject

interface AccountUseCase : UseCase<AccountUseCase.Input, Observable<Balance2>> {

    data class Input(
        val accountId: UUID
    )

    class RepositoryAccountUseCase @Inject constructor(
        private val repository: AccountRepository
    ) : AccountUseCase {
        override fun execute(input: Input): Observable<Balance2> {
            return repository.getBalance(input.accountId)
        }
    }
}
