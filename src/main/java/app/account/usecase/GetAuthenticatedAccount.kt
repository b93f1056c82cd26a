/*
 * Loads the logged-in user's account: without a login it emits an unauthenticated error, otherwise
 * it fetches by the state's account id and stores each emitted account in output.
 */
package app.account.usecase

import app.accounts.update.AccountsException
import app.api.AccountApi
import usecase.AuthenticateUseCase
import usecase.UseCase
import io.reactivex.Observable
import javax.inject.Inject
import payment.Account2

interface GetAuthenticatedAccount : UseCase<Boolean, Observable<Account2>> {

    val output: Account2

    class Impl @Inject constructor(
        private val accountsRepository: AccountApi,
        private val authenticateUseCase: AuthenticateUseCase
    ) : GetAuthenticatedAccount {

        /**
         * Set only when the fetch emits, so reading it before the first emission throws
         * UninitializedPropertyAccessException.
         */
        override lateinit var output: Account2

        override fun execute(input: Boolean): Observable<Account2> {
            return if (!authenticateUseCase.currentState().isLoggedIn()) {
                Observable.error(AccountsException.Unauthenticated())
            } else {
                // The !! throws NullPointerException when the current state holds no account id.
                val accountId = authenticateUseCase.currentState().accountId!!
                accountsRepository.get(accountId, input)
                        .doOnNext { output = it }
            }
        }
    }
}
