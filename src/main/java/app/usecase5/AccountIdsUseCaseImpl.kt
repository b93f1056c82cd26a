/*
 * Reads the authentication state once for each execute call. For a signed-in account it loads the
 * account from AccountApi and maps it to its stations list.
 */
package app.usecase5

import app.api.AccountApi
import app.interactor2.LoadStationIdsUseCase
import io.reactivex.Observable
import usecase.AuthenticateUseCase
import javax.inject.Inject

/**
 * The ids of the signed-in account's favourite stations; none when nobody is signed in.
 */
class AccountIdsUseCaseImpl @Inject constructor(private val authenticateUseCase: AuthenticateUseCase, private val accountsRepository: AccountApi) :
        LoadStationIdsUseCase {

    override fun execute(): Observable<List<Long>> {
        // The state is read when execute runs, not when the result is subscribed.
        val state = authenticateUseCase.currentState()
        val accountId = state.accountId
        // Both the logged-in flag and a non-null id are needed. Otherwise one empty list is
        // emitted and AccountApi is never called.
        if (!state.isLoggedIn() || accountId == null) return Observable.just(emptyList())
        return accountsRepository.get(accountId, false)
                .map { it.stations }
    }
}
