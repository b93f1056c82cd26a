/*
 * Applies a partial update to one account by handing its id and patch to the account API and
 * returning the API's Observable of Account2.
 */
package app.account.usecase

import app.api.AccountApi
import usecase.UseCase
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject
import payment.Account2
import payment.AccountPatch

interface UpdateAccount : UseCase<UpdateAccount.Input, Observable<Account2>> {

    data class Input(
        val accountId: UUID,
        val patchAccount: AccountPatch
    )

    class Impl @Inject constructor(
        private val accountsRepository: AccountApi
    ) : UpdateAccount {

        override fun execute(input: Input): Observable<Account2> {
            return accountsRepository.patch(input.accountId, input.patchAccount)
        }
    }
}
