package usecase

import app.api.AccountApi
import app.session.SessionStore
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Makes sure the account id of a signed-in user is known: when the session has none, it is
 * looked up by the user's e-mail.
 */
interface GetAccountIdUseCase : UseCase.NoInputUseCase<Completable> {

    class Impl @Inject constructor(
        private val sessionStore: SessionStore,
        private val accountApi: AccountApi,
        private val authenticate: AuthenticateUseCase
    ) : GetAccountIdUseCase {

        override fun execute(): Completable {
            val email = sessionStore.email
            if (!sessionStore.isLoggedIn || email == null || sessionStore.deviceId != null) {
                return Completable.complete()
            }
            return accountApi.getAccountUUID(email)
                .firstOrError()
                .doOnSuccess(authenticate::updateAccountId)
                .ignoreElement()
        }
    }
}
