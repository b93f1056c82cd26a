package app.accounts.contract

import io.reactivex.Observable
import payment.Account2
import usecase.UseCase
import java.util.UUID

/**
 * Loads the account a complaint mail is sent for.
 */
interface AccountLoaderContract : UseCase<AccountLoaderContract.AccountLoadInput, Observable<Account2>> {

    data class AccountLoadInput(
        val accountId: UUID
    )
}
