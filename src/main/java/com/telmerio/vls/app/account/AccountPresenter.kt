/*
 * Drives the account screen by turning view requests into use-case calls and their results into
 * view updates. Each load or unsubscribe call builds an input from the session store's device id,
 * and sometimes its email. It then observes the use case on the main scheduler, brackets the work
 * with loading indicators and reports data or errors to the view. The rewards setting in the app
 * config decides whether the balance is shown and whether currency configurations are fetched.
 * Every subscription goes into one shared disposable container, and lifecycle stop events are
 * forwarded to onStop.
 */
package com.telmerio.vls.app.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.config2.AppConfig
import app.account.usecase.GetDashboard
import app.account.usecase.GetList
import app.account.usecase.UnsubscribeAccount
import io.reactivex.disposables.CompositeDisposable
import app.extensions.addTo
import javax.inject.Inject
import app.model3.Configuration2
import app.interactor2.AccountSubscriptionUseCase
import app.session.SchedulerSet
import app.session.SessionStore
import accountui.AccountPresenterContract
import accountui.AccountUseCases
import accountui.AccountView
import java.util.UUID

class AccountPresenter @Inject constructor(
    val view: AccountView,
    val useCases: AccountUseCases,
    private val behavior: AppConfig,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : AccountPresenterContract, LifecycleEventObserver {

    /**
     * Every subscription started by the load and unsubscribe methods is added here, so a single
     * dispose call ends all requests still running.
     */
    override val disposables = CompositeDisposable()

    override fun unsubscribe() {
        // The device id must already be set in the session store; otherwise the cast throws before
        // any loading indicator is shown.
        val input = UnsubscribeAccount.Input(accountManager.deviceId as UUID)
        useCases.unsubscribeAccount
            .execute(input)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({ view.onUnsubscribed() }, { view.showUnsubscribeError(it) })
            .addTo(disposables)
    }

    override fun loadSubscription(subscriptionId: UUID?) {
        // A null id makes no request and shows the no-subscription state. A failed load shows that
        // same state, so the view cannot tell absence from error.
        if (subscriptionId != null) {
            val input = AccountSubscriptionUseCase.AccountSubscriptionInput(accountManager.deviceId as UUID, subscriptionId)
            useCases.loadSubscription
                .execute(input)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .subscribe({ view.showPeriod(it) }, { view.showNoSubscription() })
                .addTo(disposables)
        } else {
            view.showNoSubscription()
        }
    }

    override fun loadConfigurations() {
        // With rewards off no request is made and currency stays disabled; a failed configuration
        // load also disables it.
        if (behavior.contract.settings.isRewardsEnabled) {
            val input = GetList.Input(true)
            useCases.getConfigurations
                .execute(input)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .subscribe({ onConfigurationsLoaded(it) }, { view.setCurrencyEnabled(false) })
                .addTo(disposables)
        } else {
            view.setCurrencyEnabled(false)
        }
    }

    // Currency is enabled only when its configuration exists and is switched on.
    private fun onConfigurationsLoaded(configurations: List<Configuration2>) {
        // If several configurations carry the currency name, only the first one in list order
        // decides.
        val currency = configurations.firstOrNull { it.name == Configuration2.ConfigurationName.CURRENCY }
        view.setCurrencyEnabled(currency != null && currency.enable)
    }

    override fun loadData() {
        view.resetState()
        val balanceEnabled = behavior.contract.settings.isRewardsEnabled
        if (balanceEnabled) {
            view.showBalance()
        } else {
            view.hideBalance()
        }

        // Both email and device id must be set. A failed cast throws after resetState and the
        // balance toggle have already run.
        val input = GetDashboard.Input(accountManager.email as String, accountManager.deviceId as UUID, balanceEnabled)
        useCases.loadData.execute(input)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .subscribe({
                view.showAlerts(it.alerts)
                it.lastReward?.let { reward -> view.showLastReward(reward) }
                view.showAccount(it.account)
                view.hideLoading()
            }, {
                view.showLoadDataError(it)
            })
            .addTo(disposables)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_STOP is acted on; every other lifecycle event is ignored.
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> { }
        }
    }

    override fun onRefresh() {
        view.refresh()
    }

    override fun onResume() {
        // Each resume resets the view and starts a fresh dashboard request, which is added to the
        // same disposables.
        loadData()
    }

    override fun onUpdate() {
        view.update()
    }
}
