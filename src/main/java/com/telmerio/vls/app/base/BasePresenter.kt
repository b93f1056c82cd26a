/*
 * Presenter shared by base screens that reacts to the view's lifecycle events, tracks connectivity
 * through Merlin and decides what the view shows next. ON_CREATE builds Merlin only when the view
 * asks for connection tracking, ON_RESUME binds it and ON_PAUSE unbinds it. ON_START attaches the
 * account manager and loads the account id. That load ends in refreshState on both success and
 * failure. refreshState stores the new auth state, then sends the user to login, loads initial
 * data, or lets the view handle its intent. Subscriptions go into one CompositeDisposable exposed
 * as jobHandle.
 */
package com.telmerio.vls.app.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager
import com.telmerio.vls.VLSApplication
import com.novoda.merlin.Merlin
import app.extensions.addTo
import io.reactivex.disposables.CompositeDisposable
import app.session.SchedulerSet
import ui.AppUtils
import usecase.AuthenticateUseCase

class BasePresenter(val view: BaseView, val state: StateHolder,
                    val useCases: UseCases, val context: Context,
                    private val accountManager: AndroidAccountManager,
                    private val schedulers: SchedulerSet)
    : Presenter, LifecycleEventObserver {
    private var merlin: Merlin? = null
    private val disposables = CompositeDisposable()
    /**
     * Reset to false by stopMerlin, and the first Merlin callback after each bind only sets this
     * flag. onReady and onDisconnect therefore reach the view only from the second callback on.
     */
    private var connected = false

    private fun bindMerlin(merlin: Merlin) {
        merlin.bind()
        merlin.registerConnectable {
            if (connected) {
                // View calls are posted through runOnUiThread so they run on the UI thread.
                view.runOnUiThread { view.onReady() }
            }
            connected = true
        }
        merlin.registerDisconnectable {
            if (connected) {
                view.runOnUiThread { view.onDisconnect() }
            }
            connected = true
        }
    }

    private fun loadAccountId() {
        useCases.accountIdUseCase.execute()
            .observeOn(schedulers.mainScheduler)
            .subscribe({ refreshState() }, {
                refreshState()
                view.onError(it)
            }).addTo(jobHandle)
    }

    private fun stopMerlin(merlin: Merlin) {
        merlin.unbind()
        connected = false
    }

    override fun onStart() {
        if (view is Activity)
            // Only an Activity view is attached, while a Fragment view goes straight to loading
            // the account id.
            accountManager.attach(view)
        loadAccountId()
    }

    override fun handleBack(success: Boolean) {
        if (success) {
            onStart()
        } else if (view.isBackEnabled) {
            view.onBackPressed()
        }
    }

    override fun showLogin() {
        if (view is Activity) {
            accountManager.login(view)
        } else if (view is Fragment) {
            accountManager.login(view)
        }
    }

    fun refreshState() {
        // A true result clears isIntentReady, so the next prepareIfNeeded calls handleIntent
        // again.
        if (useCases.stateUseCase.execute(AuthenticateUseCase.Params(state.state))) {
            view.isIntentReady = false
        }
        state.state = useCases.stateUseCase.currentState()

        // Branch order matters. A back-enabled view that is logged out and online goes to login.
        // If it is offline, it falls through: data loads when isReady is true or init has not run,
        // and otherwise only the intent is prepared.
        if (view.isBackEnabled && !useCases.stateUseCase.currentState().isLoggedIn() && isOnline) {
            showLogin()
        } else if (view.isReady || !useCases.initUseCase.isInitialized) {
            loadInitialData()
        } else {
            view.prepareIfNeeded()
        }
    }

    fun createMerlin() {
        if (view.isConnectionEnabled) {
            // Stays null when tracking is off, so resume and pause skip Merlin.
            merlin = Merlin.Builder().withAllCallbacks().withLogging(false).build(context)
        }
    }

    override fun onStop() {
        super.onStop()

        if (view is Activity) {
            accountManager.detach(view)
        }

        // Dismisses the dialog in case a load is still showing it when the screen stops.
        view.hideProgress()
    }

    fun loadInitialData() {
        useCases.initUseCase.execute()
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally(view::hideProgress)
            .subscribe(view::prepareIfNeeded, view::onError)
            .addTo(jobHandle)
    }

    fun resume() {
        // On each resume this view becomes the application's pendingState, so the most recently
        // resumed view is the one stored.
        VLSApplication.getApplication().pendingState = view
        merlin?.let {
            bindMerlin(it)
        }
    }

    fun pause() {
        merlin?.let {
            stopMerlin(it)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> createMerlin()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> resume()
            Lifecycle.Event.ON_PAUSE -> pause()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    override val jobHandle: CompositeDisposable
        get() = disposables

    val isOnline: Boolean
        get() = AppUtils.isNetworkAvailable(context.applicationContext)
}
