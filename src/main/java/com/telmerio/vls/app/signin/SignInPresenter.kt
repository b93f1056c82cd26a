/*
 * Presenter for the sign-in screen, driven by the view and by lifecycle start and stop events.
 * Each action runs an Rx chain that shows loading on subscribe, clears Room tables on the single
 * scheduler, then reports back to the view on the main scheduler. Every subscription is collected
 * in jobHandle.
 */
package com.telmerio.vls.app.signin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.account2.OpenIdPayload
import com.telmerio.cyclocity.vls.data.source.local.room.VLSDatabase
import app.config2.AppConfig
import app.device.Device2
import app.extensions.addTo
import app.failure2.Failure
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.login.Login
import account.AccountRegistry
import app.session.SchedulerSet
import app.session.SessionStore
import validation.TextFormatter
import javax.inject.Inject

class SignInPresenter @Inject constructor(
    val view: SignInView,
    val useCases: SignInUseCases,
    private val behavior: AppConfig,
    private val database: VLSDatabase,
    private val accountManager: SessionStore,
    private val messagesRepository: AccountRegistry,
    private val schedulers: SchedulerSet
) : SignInContract, LifecycleEventObserver {

    /**
     * Each subscription below is added here through addTo.
     */
    override val jobHandle: CompositeDisposable = CompositeDisposable()

    override fun signIn() {
        val email = view.email
        val password = view.password

        val isValidEmail = TextFormatter.isValidEmail(email)
        val isValidPassword = TextFormatter.isValidPassword(password)

        // Invalid input is reported to the view and no sign-in request is made.
        if (!isValidEmail || !isValidPassword) return view.showInvalidInput(email, password)

        val login = Login.Input(view.email, view.password)
        // Loading is shown and hidden on the main scheduler. onSignInResult runs on the single
        // scheduler so clearAllTables stays off the main thread, and onSignedIn is called back on
        // main.
        useCases.signInUseCase.execute(login)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { onSignInStarted(it) }
            .doFinally { view.hideLoading() }
            .observeOn(schedulers.singleScheduler)
            .doOnNext { onSignInResult(it) }
            .observeOn(schedulers.mainScheduler)
            .subscribe(
                { view.onSignedIn(it) },
                { onSignInError(it) }
            )
            .addTo(jobHandle)
    }

    override fun logOut() {
        val email = accountManager.email
        val deviceId = accountManager.deviceId
        // Without a stored email or device id there is nothing to unregister, so the view is told
        // directly and the session is not cleared.
        if (email == null || deviceId == null) return view.onLoggedOut()
        val isLoggedIn = accountManager.isLoggedIn
        // doFinally calls onAccountCleared after success, error or disposal, so the local session
        // is cleared even if unregistering fails; the subscribe callbacks are therefore empty.
        messagesRepository.unregister(deviceId, !isLoggedIn)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { onLogOutStarted(it) }
            .observeOn(schedulers.singleScheduler)
            .doOnNext { onLogOutResult(it) }
            .observeOn(schedulers.mainScheduler)
            .doFinally { onAccountCleared(email) }
            .subscribe(
                { ignoreLogOutResult(it) },
                { ignoreLogOutError(it) }
            )
            .addTo(jobHandle)
    }

    override fun registerDevice() {
        // Loading is shown on subscribe and hidden in doFinally, whether registration succeeds or
        // fails.
        useCases.registerDeviceUseCase.execute()
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { onRegisterDeviceStarted(it) }
            .doFinally { view.hideLoading() }
            .subscribe(
                { onRegisterDeviceResult(it) },
                { view.showRegisterDeviceError(it) }
            )
            .addTo(jobHandle)
    }

    override fun openAccountMigration() {
        // Uses the same URL rule as the not-connected dialog.
        if (behavior.contract.settings.isDisplayMigration) {
            val url = "${behavior.description}account/migration/login"
            view.openUrl(url)
        } else {
            view.showMigrationUnavailable()
        }
    }

    /**
     * Only start and stop are forwarded; every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    /**
     * Runs on every ON_START, so the view is set up again each time the screen returns to the
     * foreground.
     */
    override fun onStart() {
        view.setupView()
    }

    private fun onRegisterDeviceStarted(disposable: Disposable) {
        view.showLoading()
    }

    private fun onRegisterDeviceResult(device: Device2) {
        view.onRegisterDeviceSuccess()
    }

    private fun onSignInStarted(disposable: Disposable) {
        view.showLoading()
    }

    /**
     * Runs before onSignedIn in the chain, so local tables are already empty when the view
     * receives the payload.
     */
    private fun onSignInResult(payload: OpenIdPayload) {
        // wipe database
        database.clearAllTables()
    }

    private fun onSignInError(throwable: Throwable) {
        // Generic failures are shown through the register-device error path; all other errors go
        // through the sign-in error path.
        if (throwable is Failure.GenericFailure) {
            view.showRegisterDeviceError(throwable)
        } else {
            view.showSignInError(throwable)
        }
    }

    private fun onLogOutStarted(disposable: Disposable) {
        view.showLoading()
    }

    private fun onLogOutResult(device: Device2) {
        database.clearAllTables()
    }

    private fun ignoreLogOutResult(device: Device2) {}

    private fun ignoreLogOutError(error: Throwable) {}

    private fun onAccountCleared(email: String) {
        // The session is cleared before the view is told the user logged out.
        accountManager.clearSession()
        view.hideLoading()
        view.onLoggedOut()
    }
}
