/*
 * Forwards the account id to the repository's getAlerts and returns its observable unchanged as
 * the list of account offers; no filtering or mapping happens here.
 */
package app.usecase4

import app.api.AccountApi
import usecase.UseCase
import io.reactivex.Observable
import javax.inject.Inject
import java.util.UUID
import payment.AccountOffer

interface AccountItemsUseCase :
    UseCase<AccountItemsUseCase.Input, Observable<List<AccountOffer>>> {

    data class Input(val accountId: UUID)

    class AccountItemsUseCaseImpl @Inject constructor(
        private val repository: AccountApi
    ) : AccountItemsUseCase {

        override fun execute(input: Input) =
            repository.getAlerts(input.accountId)
    }
}
