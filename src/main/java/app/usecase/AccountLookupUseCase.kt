package app.usecase

import app.api.AccountApi
import app.api.UserApi
import app.core.UseCase
import fo.b_2
import javax.inject.Inject

interface AccountLookupUseCase : UseCase<AccountLookupUseCase.Input, b_2>{
    /**
     * The same email feeds both the account id lookup and the identity lookup.
     */
    data class Input(val email: String)

    /**
     * Account and identity lookups go through two separate injected repositories.
     */
    class AccountLookupUseCaseImpl @Inject constructor(
        private val accountsRepository: AccountApi,
        private val identitiesRepository: UserApi
    ) : AccountLookupUseCase {

        // Resolves the account id for the email, loads that account, then the identity for the same email.
        override fun execute(input: Input): b_2 =
            accountsRepository.getAccountUUID(input.email)
                .Q { accountUUID -> accountsRepository.get(accountUUID)
                    .e(identitiesRepository.getUser(input.email))
            }

    }
}
