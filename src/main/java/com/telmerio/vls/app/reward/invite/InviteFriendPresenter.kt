/*
 * Loads the reward balance and promo code configuration, sends invitations, and turns each outcome
 * into InviteFriendView calls. Both RxJava chains deliver on the main scheduler and add their
 * subscriptions to jobHandle. As a lifecycle observer, it reloads the reward with refresh allowed
 * on ON_START and calls onStop on ON_STOP. Invite failures are unwrapped from RetrofitApiException
 * to ApiError to pick a view state, and an insufficient-rewards error triggers a reward reload.
 */
package com.telmerio.vls.app.reward.invite

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.config2.ApiError2 as ApiError
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitApiException
import invite.InviteFriendActions
import invite.InviteFriendDependencies
import invite.InviteFriendView
import app.extensions.addTo
import java.util.UUID
import javax.inject.Inject
import app.model3.Configuration2
import app.session.SchedulerSet
import app.session.SessionStore
import rewards.InviteFriendUseCase
import rewards.LoadRewardUseCase

class InviteFriendPresenter @Inject constructor(
    val view: InviteFriendView,
    val useCases: InviteFriendDependencies,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet,
) : InviteFriendActions, LifecycleEventObserver {
    override val jobHandle = io.reactivex.disposables.CompositeDisposable()
    /**
     * The cast throws if the session's deviceId is null or is not a UUID; accountName's cast does
     * the same for the email.
     */
    private val userUuid: UUID
        get() = accountManager.deviceId as UUID
    private val accountName: String
        get() = accountManager.email as String

    /**
     * doOnSubscribe opens the progress dialog, and doFinally closes it whether the request
     * succeeds, fails or is disposed.
     */
    override fun loadInvite() {
        useCases.inviteFriend.execute(InviteFriendUseCase.Input(accountName, userUuid))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.showSuccess()
            }
            .doFinally {
                view.showInviteSent()
            }
            .subscribe({
                view.showInvitation(it)
            }, {
                handleInviteError(it)
            })
            .addTo(jobHandle)
    }

    fun loadReward(allowRefresh: Boolean) {
        useCases.loadReward.execute(LoadRewardUseCase.Input(userUuid, allowRefresh))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.showInviteFailed()
            }
            .doFinally {
                view.showProgress()
            }
            .subscribe({
                // The result is a pair of the reward and the list of configurations.
                val reward = it.first
                // Only the promo code configuration decides whether inviting is possible
                val configuration = it.second
                    .firstOrNull { it.name == Configuration2.ConfigurationName.PROMOCODE }
                if (configuration != null && configuration.enable) {
                    view.showRewardDetails(reward, configuration)

                    // A balance of 12 against a reward of 10 enables inviting; a balance of 4
                    // shows a shortfall of 6.
                    if (reward.balance >= configuration.reward) {
                        view.hideInviteDialog()
                    } else {
                        view.showMessage(configuration.reward - reward.balance)
                    }
                } else {
                    view.showLoading()
                }
            }, {
                view.showLoadRewardFail(it)
            }).addTo(jobHandle)
    }

    // onStop keeps the default implementation of InviteFriendActions
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {
            }
        }
    }

    override fun onStart() {
        loadReward(true)
    }

    private fun handleInviteError(error: Throwable) {
        // Server errors arrive wrapped in RetrofitApiException, so the ApiError inside is checked
        // instead.
        val e = if (error is RetrofitApiException) {
            error.apiError
        } else {
            error
        }
        if (e is ApiError) {
            // Only the first matching flag applies, and errors that are not ApiError change no
            // state.
            when {
                e.isAccountLocked -> {
                    view.showEmptyState()
                }
                e.isNoValidRewardsSubscription -> {
                    view.hideLoading()
                }
                e.isInsufficientRewards -> {
                    // Reloading refreshes the balance, so the screen shows how many points are
                    // still missing.
                    loadReward(true)
                }
            }
        }
        // Runs for every invite failure, including after any specific state above, and is passed
        // the original, unwrapped error.
        view.showError(error)
    }
}
