/*
 * Holds the current account and reward for the preferences dialog and sends the view's requests
 * through the account-patch and reward-update use cases. Each request shows loading when
 * subscribed, then stores and reports the returned value on success or shows an error popup on
 * failure. Afterwards, doFinally re-renders the view from the stored values. Because that render
 * uses stored state, a failed toggle puts the switch back: if the system switch is turned on and
 * the patch fails, account is unchanged, so the final render unchecks it again.
 */
package com.telmerio.vls.app.account.dialog.preferences

import payment.Account2
import payment.AccountPatch
import app.account.usecase.UpdateAccount
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.config2.AppConfig
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import preferences.PreferencesActions
import preferences.PreferencesDependencies
import preferences.PreferencesView
import app.model3.Reward2
import app.model3.UpdateReward2
import updatereward.UpdateRewardUseCase
import app.session.SchedulerSet
import javax.inject.Inject

class PreferencesPresenter @Inject constructor(
    private var account: Account2,
    private var reward: Reward2?,
    private val behavior: AppConfig,
    val view: PreferencesView,
    val useCases: PreferencesDependencies,
    private val schedulers: SchedulerSet
) : PreferencesActions, LifecycleEventObserver {

    /**
     * Every request subscription is added here so that all of them can be disposed together.
     */
    override val jobHandle: CompositeDisposable = CompositeDisposable()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only ON_STOP is handled; every other lifecycle event is ignored.
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    override fun onStart() {
        // Renders whatever account and reward were injected, before any request has been made.
        view.showAccountUpdated(account, reward, behavior.contract)
    }

    override fun updateSettings(updateReward: UpdateReward2) {
        val input = UpdateRewardUseCase.Input(account.id, updateReward)
        useCases.updateReward.execute(input)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.showLoading()
            }
            .doFinally {
                // Runs after success, failure or disposal, so the view always ends up matching the
                // stored account and reward.
                view.showAccountUpdated(account, reward, behavior.contract)
            }
            .subscribe({
                // Assigned before doFinally runs, so the closing render already shows the new
                // reward.
                reward = it
                view.showPreferences(it)
            }, view::showErrorPopup)
            .addTo(jobHandle)
    }

    override fun updatePreferences(patchAccount: AccountPatch) {
        val input = UpdateAccount.Input(account.id, patchAccount)
        useCases.patchAccount.execute(input)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.showLoading()
            }
            .doFinally {
                view.showAccountUpdated(account, reward, behavior.contract)
            }
            .subscribe({
                // The stored account is replaced only on success; on failure it keeps its old
                // value, which the closing render restores into the switches.
                account = it
                view.showAccount(account)
            }, view::showErrorPopup)
            .addTo(jobHandle)
    }
}
