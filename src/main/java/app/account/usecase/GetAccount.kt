package app.account.usecase

import app.api.AccountApi
import core.UseCase
import fo.n_2
import java.util.UUID
import javax.inject.Inject
import payment.Account2

interface GetAccount : UseCase<GetAccount.Input, n_2<Account2>> {

    /**
     * refresh defaults to true, so callers that omit it pass true straight to the repository.
     */
    data class Input(
        val accountId: UUID,
        val refresh: Boolean = true
    )

    class Impl @Inject constructor(
        private val accountsRepository: AccountApi
    ) : GetAccount {

        override fun execute(input: Input): n_2<Account2> {
            return accountsRepository.get(input.accountId, input.refresh)
        }
    }
}
