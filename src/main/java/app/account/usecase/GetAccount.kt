/*
 * Fetches one account by handing the input's id and refresh flag unchanged to the account API and
 * returning its Observable.
 */
package app.account.usecase

import app.api.AccountApi
import usecase.UseCase
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject
import payment.Account2

interface GetAccount : UseCase<GetAccount.Input, Observable<Account2>> {

    data class Input(
        val accountId: UUID,
        val refresh: Boolean = true
    )

    class Impl @Inject constructor(
        private val accountsRepository: AccountApi
    ) : GetAccount {

        override fun execute(input: Input): Observable<Account2> {
            return accountsRepository.get(input.accountId, input.refresh)
        }
    }
}
