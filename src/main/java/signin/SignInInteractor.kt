/*
 * Signs a user in through a chain of Rx calls: it logs in with email and password, passes the
 * payload to the session store, looks up the account UUID by email, stores it, loads the account,
 * runs authentication and then registers the device. Each step's own result is dropped and the
 * original OpenIdPayload is passed on, so the stream emits the login payload only after every call
 * succeeds. A failure in login or in fetching the account clears the stored access token. Errors
 * from authentication or device registration come after that handler and do not reach it.
 */
package signin

import payment.Account2
import usecase.AuthenticateUseCase
import app.device.Device2
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject
import app.login.Login
import app.account2.OpenIdPayload
import app.messages.contract.AccountFlow
import app.api.AccountApi
import app.api.UserApi
import app.session.SessionStore

class SignInInteractor @Inject constructor(
    private val identitiesRepository: UserApi,
    private val accountsRepository: AccountApi,
    private val accountManager: SessionStore,
    private val authenticateUseCase: AuthenticateUseCase,
    private val registerDeviceUseCase: AccountFlow,
) : Login {

    // Logs in, stores the account, then registers the device; emits the login payload.
    override fun execute(input: Login.Input): Observable<OpenIdPayload> =
        identitiesRepository.loginUser(input.email, input.password)
            .doOnNext(accountManager::handleNotification)
            .flatMap { openIdPayload -> fetchAccount(input, openIdPayload) }
            .doOnError { onSignInError(input, it) }
            .doOnNext { openIdPayload -> authenticateAfterSignIn(input, openIdPayload) }
            .flatMap { openIdPayload -> registerDevice(openIdPayload) }

    /**
     * This emits the sign-in payload once for each device that registration emits, and the device
     * itself is dropped.
     */
    private fun registerDevice(openIdPayload: OpenIdPayload): Observable<OpenIdPayload> =
        registerDeviceUseCase.execute()
            .map { device -> selectPayload(openIdPayload, device) }

    private fun fetchAccount(input: Login.Input, openIdPayload: OpenIdPayload): Observable<OpenIdPayload> =
        accountsRepository.getAccountUUID(input.email)
            .flatMap { uuid -> persistAccount(uuid) }
            .map { account ->
                selectResult(openIdPayload, account)
            }

    /**
     * The two writes run when flatMap calls this method, before the account request is subscribed.
     * The UUID is stored both as the session's deviceId and as the authentication account id.
     */
    private fun persistAccount(uuid: UUID): Observable<Account2> {
        accountManager.deviceId = uuid
        authenticateUseCase.updateAccountId(uuid)
        return accountsRepository.get(uuid)
    }

    /**
     * The token of the failed sign-in is dropped; the throwable is not used.
     */
    private fun onSignInError(input: Login.Input, throwable: Throwable) {
        accountManager.accessToken = null
    }

    /**
     * This runs authentication with the use case's current state, and the input and payload are
     * unused. Inside doOnNext, whatever execute returns is ignored.
     */
    private fun authenticateAfterSignIn(input: Login.Input, openIdPayload: OpenIdPayload) = authenticateUseCase.execute(AuthenticateUseCase.Params(authenticateUseCase.currentState()))

    private fun selectPayload(realPayload: OpenIdPayload, unused: Device2) = realPayload

    private fun selectResult(realPayload: OpenIdPayload, unused: Account2) = realPayload

}
