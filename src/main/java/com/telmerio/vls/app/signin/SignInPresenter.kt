package com.telmerio.vls.app.signin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.account2.OpenIdPayload
import com.telmerio.cyclocity.vls.data.source.local.room.VLSDatabase
import config.AppBehavior
import device.Device
import extensions.addTo
import app.failure2.Failure
import go.a_2
import go.c_2
import app.login.Login
import account.AccountRegistry
import app.session.SchedulerSet
import app.session.SessionStore
import util.TextFormatter
import javax.inject.Inject

class SignInPresenter @Inject constructor(
    val view: SignInView,
    val useCases: SignInUseCases,
    private val behavior: AppBehavior,
    private val database: VLSDatabase,
    private val accountManager: SessionStore,
    private val messagesRepository: AccountRegistry,
    private val schedulers: SchedulerSet
) : SignInContract, LifecycleEventObserver {

    /**
     * Subscriptions started by signIn, logOut and registerDevice are added here.
     */
    override val disposables: a_2 = a_2()

    override fun signIn() {
        val email = view.email
        val password = view.password

        val isValidEmail = TextFormatter.isEmailValid(email)
        val isValidPassword = TextFormatter.isPasswordValid(password)

        if (!isValidEmail && !isValidPassword) return view.showInvalidInput(email, password)

        val login = Login.Input(view.email, view.password)
        // The database wipe in onSignInResult is chained on singleScheduler, while the view
        // callbacks around it are chained on mainScheduler.
        useCases.signInUseCase.execute(login)
            .e0(schedulers.mainScheduler)
            .D { onSignInStarted(it) }
            .v { view.hideLoading() }
            .e0(schedulers.singleScheduler)
            .C { onSignInResult(it) }
            .e0(schedulers.mainScheduler)
            .t0(
                { view.onSignedIn(it) },
                { onSignInError(it) }
            )
            .addTo(disposables)
    }

    override fun logOut() {
        val email = accountManager.getEmail()
        val deviceId = accountManager.getDeviceId()
        // With no stored email or device id there is nothing to unregister, so the view is told
        // about the logout straight away.
        if (email == null || deviceId == null) return view.onLoggedOut()
        val isLoggedIn = accountManager.isLoggedIn()
        // The subscriber drops both the result and the error. onAccountCleared is what updates the
        // session and the view.
        messagesRepository.unregister(deviceId, isLoggedIn)
            .e0(schedulers.mainScheduler)
            .D { onLogOutStarted(it) }
            .e0(schedulers.singleScheduler)
            .C { onLogOutResult(it) }
            .e0(schedulers.mainScheduler)
            .v { onAccountCleared(email) }
            .t0(
                { ignoreLogOutResult(it) },
                { ignoreLogOutError(it) }
            )
            .addTo(disposables)
    }

    override fun registerDevice() {
        useCases.registerDeviceUseCase.execute()
            .e0(schedulers.mainScheduler)
            .D { onRegisterDeviceStarted(it) }
            .v { view.hideLoading() }
            .t0(
                { onRegisterDeviceResult(it) },
                { view.showRegisterDeviceError(it) }
            )
            .addTo(disposables)
    }

    override fun openAccountMigration() {
        if (behavior.contract.migration.isAvailable()) {
            // The path is appended directly, so description is expected to end with "/".
            // NotConnectedDialog builds the same URL and must stay in sync.
            val url = "${behavior.description}account/migration/login"
            view.openUrl(url)
        } else {
            view.showMigrationUnavailable()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only start and stop matter here. Other lifecycle events are ignored.
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    override fun onStart() {
        view.setupView()
    }

    private fun onRegisterDeviceStarted(disposable: c_2) {
        view.showLoading()
    }

    private fun onRegisterDeviceResult(device: Device) {
        view.onRegisterDeviceSuccess()
    }

    private fun onSignInStarted(disposable: c_2) {
        view.showLoading()
    }

    /**
     * This is chained between a successful sign-in and view.onSignedIn. The payload is not read.
     */
    private fun onSignInResult(payload: OpenIdPayload) {
        // wipe database
        database.clearDatabase()
    }

    private fun onSignInError(throwable: Throwable) {
        // A GenericFailure goes to the register-device error display rather than the sign-in one.
        if (throwable is Failure.GenericFailure) {
            view.showRegisterDeviceError(throwable)
        } else {
            view.showSignInError(throwable)
        }
    }

    private fun onLogOutStarted(disposable: c_2) {
        view.showLoading()
    }

    private fun onLogOutResult(device: Device) {
        database.clearDatabase()
    }

    /**
     * These are no-ops, so a failed unregister is never shown to the user.
     */
    private fun ignoreLogOutResult(device: Device) {}

    private fun ignoreLogOutError(error: Throwable) {}

    private fun onAccountCleared(email: String) {
        accountManager.setAccessToken(email)
        view.hideLoading()
        view.onLoggedOut()
    }
}
