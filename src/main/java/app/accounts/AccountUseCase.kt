package app.accounts

import app.accounts.update.AccountsException
import app.api.AccountApi
import usecase.UseCase
import io.reactivex.Observable
import usecase.AuthenticateUseCase
import javax.inject.Inject
import payment.Account2
import payment.AccountRequest

interface AccountUseCase : UseCase<AccountRequest, Observable<Account2>> {

    class AccountUseCaseImpl @Inject constructor(
        private val accountsRepository: AccountApi,
        private val authenticateUseCase: AuthenticateUseCase
    ) : AccountUseCase {

        /**
         * Set when the observable returned by [execute] emits
         */
        lateinit var output: Account2

        /**
         * When unauthenticated, returns a failed Observable with Unauthenticated, never calls the
         * repository, and leaves output unset.
         */
        override fun execute(input: AccountRequest): Observable<Account2> =
            if (authenticateUseCase.currentState().isLoggedIn()) {
                // The !! throws if authenticated output has a null uuid.
                accountsRepository.replace(authenticateUseCase.currentState().accountId!!, input, true).doOnNext { output = it }
            } else Observable.error(AccountsException.Unauthenticated())

    }
}
