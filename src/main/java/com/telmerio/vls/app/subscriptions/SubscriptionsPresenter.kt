/*
 * Loads the subscription summaries for the session's device ID, notes whether any active battery
 * subscription exists, and hands the summaries to the view. The fragment calls onStart, and the
 * lifecycle observer reacts only to ON_STOP. Subscriptions go into a CompositeDisposable that is
 * exposed as jobHandle.
 */
package com.telmerio.vls.app.subscriptions

import account.summaries.AccountSummaries
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import app.session.SchedulerSet
import app.session.SessionStore
import app.subscriptions.SubscriptionsDependencies
import app.subscriptions.SubscriptionsView
import app.subscriptions.SubscriptionsViewContract
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import javax.inject.Inject
import subscription.model.Subscription2

class SubscriptionsPresenter @Inject constructor(
    val view: SubscriptionsView,
    val useCases: SubscriptionsDependencies,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : SubscriptionsViewContract, LifecycleEventObserver {

    private val disposables = CompositeDisposable()

    /**
     * This is read by the fragment's click handler. For example, if one summary is a BATTERY
     * subscription that is not past, the flag becomes true; if all such summaries are past, it
     * becomes false.
     */
    override var hasSubscriptions: Boolean = false
    override val jobHandle: CompositeDisposable get() = disposables

    override fun onStart() = loadSubscriptions()

    fun loadSubscriptions() {
        // The cast throws if deviceId is null or is not a UUID. On failure,
        // showLoadSubscriptionsError is called instead of hideLoading, and the fragment's loading
        // bar shows the error.
        useCases.loadSubscriptions.execute(AccountSummaries.Input(accountManager.deviceId as UUID))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .subscribe({ summaries ->
                hasSubscriptions = summaries.any { it.subscription.type == Subscription2.SubscriptionType.BATTERY && !it.isPast }
                view.showSubscriptions(summaries)
                view.hideLoading()
            }, view::showLoadSubscriptionsError)
            .addTo(disposables)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // ON_START is not handled here, because the fragment calls onStart itself.
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

}
