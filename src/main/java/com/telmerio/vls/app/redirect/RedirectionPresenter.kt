/*
 * Routes an incoming redirect URI to login, error, password-reset or registration handling, then
 * registers the device. handleUri normalizes the URI and dispatchUri picks a handler by host.
 * OpenID login payloads are parsed from the URI directly, while reset and registration tokens are
 * first verified through UserApi. Every path that yields a payload goes through processPayload,
 * which stores it, resolves the account UUID and then calls registerDevice. registerDevice
 * navigates once registration ends. All subscriptions go into jobHandle.
 */
package com.telmerio.vls.app.redirect

import android.net.Uri
import android.util.Base64
import androidx.lifecycle.DefaultLifecycleObserver
import app.api.AccountApi
import app.api.UserApi
import com.fasterxml.jackson.databind.ObjectMapper
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.OpenIDPayload
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.identities.OpenIDContext
import app.config2.ApiError2
import app.extensions.addTo
import io.reactivex.disposables.CompositeDisposable
import usecase.AuthenticateUseCase
import javax.inject.Inject
import app.account2.OpenIdPayload
import app.mapper.IdentityMapper
import app.util.FormatUtils
import app.session.SchedulerSet
import app.accounts.update.AccountsException

class RedirectionPresenter @Inject constructor(
    val view: RedirectionView,
    val useCases: RedirectionUseCases,
    val identitiesRepository: UserApi,
    val accountsRepository: AccountApi,
    val accountManager: AndroidAccountManager,
    val jacksonMapper: ObjectMapper,
    private val schedulers: SchedulerSet,
    private val mapper: IdentityMapper
) : RedirectionPresenterContract,
    DefaultLifecycleObserver {

    override val jobHandle: CompositeDisposable = CompositeDisposable()

    override fun onStart() {}

    override fun handleUri(uri: Uri?) {
        // Without URI data there is nothing to route, so the screen just closes.
        if (uri == null) return view.finish()
        dispatchUri(FormatUtils.normalizeFragmentUri(uri))
    }

    fun handleOpenIdUri(uri: Uri) {
        // Any last segment other than login or error falls through to the navigation screen.
        when (uri.lastPathSegment) {
            "openid_connect_login" -> {
                handleOpenIdLogin(uri)
            }

            "error" -> {
                // getQueryParameter returns null for a missing parameter, so code or status may be
                // null in the error.
                val code = uri.getQueryParameter("code")
                val status = uri.getQueryParameter("status")
                val error = ApiError2(code, status, null)
                view.showErrorDialog(error)
            }

            else -> view.showProgress()
        }
    }

    private fun handleOpenIdLogin(uri: Uri) {
        // Parse and mapping failures are not caught here, so they propagate out of handleUri.
        val data = FormatUtils.extractUriDataString(uri)
        val redirectData = jacksonMapper.readValue(data, OpenIDPayload::class.java)
        val payload = mapper.toOpenIdModel(redirectData)

        processPayload(payload)
    }

    fun handleIdentityUri(uri: Uri) {
        // Any exception while reading, decoding or parsing the context yields null, and the URI
        // then goes to path-based handling.
        val context = try {
            val encodedContext = uri.getQueryParameter("context")
            val decodedContext = Base64.decode(encodedContext, Base64.DEFAULT)
            jacksonMapper.readValue(decodedContext, OpenIDContext::class.java)
        } catch (e: Exception) {
            null
        }

        // Redirect client to external website
        if (context != null && context.action in arrayOf(
                OpenIDContext.Action.ACCOUNT_MIGRATION,
                OpenIDContext.Action.ACCOUNT_MIGRATION_LOGIN,
                OpenIDContext.Action.ACCOUNT_REDEFINE_EMAIL
            )
        ) {
            // For these migration and email-redefinition actions, the URI opens externally and the
            // screen closes without any token check.
            view.openUrl(uri)
            return view.finish()
        }

        val pathSize = uri.pathSegments
        when (uri.lastPathSegment) {
            "reset" -> {
                // The email is the segment before "reset". For segments [identity, user-email,
                // reset] the size is 3, so index 1 gives user-email. A path whose only segment is
                // "reset" gives index -1 and throws.
                val email = pathSize[pathSize.size - 2]
                val token = uri.getQueryParameter("token") ?: return view.finish()

                // The verified payload is tagged RESET, which later makes registerDevice open the
                // password-reset screen.
                identitiesRepository
                    .verifyResetPassword(email, token)
                    .observeOn(schedulers.mainScheduler)
                    .map { it.copy(action = "RESET") }
                    .subscribe(this::processPayload, view::showErrorDialog)
                    .addTo(jobHandle)
            }

            "registration" -> {
                val email = pathSize[pathSize.size - 2]
                val token = uri.getQueryParameter("token") ?: return view.finish()

                // Tagged REGISTER so that registerDevice later opens registration.
                identitiesRepository
                    .verifyUser(email, token)
                    .observeOn(schedulers.mainScheduler)
                    .map { it.copy(action = "REGISTER") }
                    .subscribe(this::processPayload, view::showErrorDialog)
                    .addTo(jobHandle)
            }

            else -> view.showProgress()
        }
    }

    fun processPayload(payload: OpenIdPayload) {
        // The identity is read from the account manager only after the payload is stored. A null
        // identity skips the network and reports Unauthenticated.
        accountManager.storePayload(payload)

        val identity = accountManager.getIdentity()

        if (identity != null) {
            // Each UUID emitted is stored before registerDevice runs for it. On error the account
            // is removed before the error reaches the view.
            accountsRepository
                .getAccountUUID(identity)
                .observeOn(schedulers.mainScheduler)
                .doOnNext { accountManager.setAccountUuid(it) }
                .doOnError { accountManager.removeAccount(identity) }
                .subscribe(
                    {
                        registerDevice(payload)
                    }, { e ->
                        view.showRegisterDeviceError(e)
                    }
                )
                .addTo(jobHandle)
        } else {
            view.showRegisterDeviceError(AccountsException.Unauthenticated())
        }
    }

    fun dispatchUri(uri: Uri) {
        val redirectHost = view.redirectHost
        val tmpHost = view.redirectHostTmp
        val apiHost = view.apiUrlHost

        // Hosts are compared in order, so if apiHost equals a redirect host, OpenID handling wins.
        // A null or unknown host closes the screen.
        when (uri.host) {
            apiHost -> handleOpenIdUri(uri)
            redirectHost, tmpHost -> handleIdentityUri(uri)
            else -> view.finish()
        }
    }

    fun registerDevice(payload: OpenIdPayload) {
        val params = AuthenticateUseCase.Params(useCases.authenticate.currentState())
        // Authentication runs with its current state before registration starts; its return value
        // is not used here.
        useCases.authenticate.execute(params)

        useCases
            .registerDevice
            .execute()
            .observeOn(schedulers.mainScheduler)
            // Navigate once registration ends, whether it succeeded or not
            .doFinally {
                // The navigation screen always starts first. Only REGISTER or RESET actions then
                // add a screen on top; any other action stops at navigation.
                view.showProgress()
                when (payload.action) {
                    "REGISTER" -> view.showRegistration()
                    "RESET" -> view.showResetPassword(payload)
                }
            }
            .subscribe(view::onDeviceRegistered, view::showRegisterDeviceError)
            .addTo(jobHandle)
    }

    companion object
}
