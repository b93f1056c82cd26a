package signin

import payment.Account2
import authentication.AuthenticateUseCase
import app.device.Device2
import fo.n_2
import java.util.UUID
import javax.inject.Inject
import app.login.Login
import app.account2.OpenIdPayload
import registration.AccountFlow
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
    override fun signIn(input: Login.Input): n_2<OpenIdPayload> =
        identitiesRepository.loginUser(input.email, input.password)
            .C(accountManager::handleNotification)
            .L { openIdPayload -> fetchAccount(input, openIdPayload) }
            .A { onSignInError(input, it) }
            .C { openIdPayload -> authenticateAfterSignIn(input, openIdPayload) }
            .L { openIdPayload -> registerDevice(openIdPayload) }

    private fun registerDevice(openIdPayload: OpenIdPayload): n_2<OpenIdPayload> =
        registerDeviceUseCase.execute()
            .b0 { device -> selectPayload(openIdPayload, device) }

    /**
     * The account is looked up by the input email, not from the payload; the chain still ends with
     * the login payload.
     */
    private fun fetchAccount(input: Login.Input, openIdPayload: OpenIdPayload): n_2<OpenIdPayload> =
        accountsRepository.getAccountUUID(input.email)
            .L { uuid -> persistAccount(uuid) }
            .b0 { account ->
                selectResult(openIdPayload, account)
            }

    /**
     * Both stores receive the UUID before the account is requested, so they hold it even when
     * get(uuid) fails.
     */
    private fun persistAccount(uuid: UUID): n_2<Account2> {
        accountManager.setDeviceId(uuid)
        authenticateUseCase.updateAccountId(uuid)
        return accountsRepository.get(uuid)
    }

    /**
     * Only the email is stored; the throwable is not used.
     */
    private fun onSignInError(input: Login.Input, throwable: Throwable) = accountManager.setAccessToken(input.email)

    private fun authenticateAfterSignIn(input: Login.Input, openIdPayload: OpenIdPayload) = authenticateUseCase.rememberLogin(input.email)

    /**
     * Returns the login payload unchanged so the chain keeps emitting it; the device value is
     * dropped.
     */
    private fun selectPayload(realPayload: OpenIdPayload, unused: Device2) = realPayload

    private fun selectResult(realPayload: OpenIdPayload, unused: Account2) = realPayload

}
