/*
 * Loads an account by id through AccountApi, always passing false as the second argument. The
 * API's Observable is returned as it is, errors included.
 */
package app.accounts.email

import app.accounts.contract.AccountLoaderContract
import app.api.AccountApi
import io.reactivex.Observable
import javax.inject.Inject
import payment.Account2

class AccountLoader @Inject constructor(
    private val accountsRepository: AccountApi
) : AccountLoaderContract {

    override fun execute(input: AccountLoaderContract.AccountLoadInput): Observable<Account2> =
        accountsRepository.get(input.accountId, false)
}
