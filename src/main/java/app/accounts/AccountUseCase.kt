package app.accounts

import app.accounts.update.AccountsException
import app.api.AccountApi
import usecase.UseCase
import fo.n_2
import authentication.AuthenticateUseCase
import javax.inject.Inject
import payment.Account2
import payment.AccountRequest

interface AccountUseCase : UseCase<AccountRequest, n_2<Account2>> {

    class AccountUseCaseImpl @Inject constructor(
        private val accountsRepository: AccountApi,
        private val authenticateUseCase: AuthenticateUseCase
    ) : AccountUseCase {

        /**
         * Set when the observable returned by [execute] emits
         */
        lateinit var output: Account2

        /**
         * When unauthenticated, returns a failed n_2 with Unauthenticated, never calls the
         * repository, and leaves output unset.
         */
        override fun execute(input: AccountRequest): n_2<Account2> =
            if (authenticateUseCase.output.isAuthenticated) {
                // The !! throws if authenticated output has a null uuid.
                accountsRepository.replace(authenticateUseCase.output.uuid!!, input, true).C { output = it }
            } else n_2.I(AccountsException.Unauthenticated())

    }
}
