package app.usecase

import app.api.AccountApi
import app.api.UserApi
import usecase.UseCase
import io.reactivex.Completable
import javax.inject.Inject

interface AccountLookupUseCase : UseCase<AccountLookupUseCase.Input, Completable>{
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
        override fun execute(input: Input): Completable =
            accountsRepository.getAccountUUID(input.email)
                .flatMapCompletable { accountUUID -> accountsRepository.get(accountUUID)
                    .ignoreElements().andThen(identitiesRepository.getUser(input.email).ignoreElements())
            }

    }
}
