/*
 * Loads a subscription period's details, downloads its receipt and switches auto-renewal through
 * RxJava queries, handing each result or error to the view on the main scheduler. onViewReady
 * shows the injected periodItem at once, then loadSubscription refreshes it. Navigation actions
 * and the receipt download read lastResult of the load query, while the load and updateAutoRenewal
 * send the constructor's periodItem. Every subscription is added to disposables, and an ON_STOP
 * event calls clearDisposables.
 */
package com.telmerio.vls.app.subscriptions.details

import app.extensions.addTo
import app.session.SessionStore
import app.session.SchedulerSet
import app.account.AccountPeriodLookup as DownloadReceipt
import app.account.AccountBadgeQuery as LoadSubscriptionDetails
import app.account.AutoRenewalQuery as UpdateAutoRenewal
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.UUID
import subscription.model.PeriodItem

class SubscriptionPresenter @Inject constructor(
    override val view: SubscriptionMvpView,
    override var periodItem: PeriodItem,
    override val useCases: SubscriptionDependencies,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : SubscriptionView, LifecycleEventObserver {

  override val disposables: CompositeDisposable = CompositeDisposable()

  /**
   * deviceId must be a UUID; the cast throws otherwise.
   */
  private val accountId: UUID
      get() = accountManager.deviceId as UUID

  override fun hideProgress() {
    // Depends on lastResult of the load query, not on periodItem, so it reflects whatever that
    // query last stored.
    val state = useCases.loadSubscriptionDetails.lastResult
    view.showRenewal(state.periodItem)
  }

  override fun onViewReady() {
    view.showDeposit(periodItem)
    loadSubscription()
  }

  override fun showContent() {
    val state = useCases.loadSubscriptionDetails.lastResult
    view.showBillingInfo(state.periodItem)
  }

  override fun refresh() {
    val state = useCases.loadSubscriptionDetails.lastResult

    view.showCancelResult(state.periodItem, state.badge)
  }

  override fun loadSubscription() {
    // showLoading runs on subscribe and closeScreen in doFinally, so the loading bar is hidden
    // after both success and error.
    useCases.loadSubscriptionDetails.execute(LoadSubscriptionDetails.AccountBadgeInput(accountId, periodItem))
        .observeOn(schedulers.mainScheduler)
        .doOnSubscribe { view.showLoading() }
        .doFinally { view.closeScreen() }
        .subscribe({ result ->
          view.showDeposit(result.periodItem)
          // showPaymentResult is called only when the result has a badge; without one, the badge
          // row keeps its earlier state.
          result.badge?.let { view.showPaymentResult(it, result.periodItem) }
          view.showPeriods(result.status, result.periodItem)
        }, { t: Throwable ->
          view.showLoadError(t)
        })
        .addTo(disposables)
  }

  override fun downloadReceipt() {
    val state = useCases.loadSubscriptionDetails.lastResult
    // The receipt request passes the account id as a string, together with the last loaded period.
    useCases.downloadReceipt.execute(DownloadReceipt.AccountPeriodInput(accountIdentifier = accountId.toString(), periodItem = state.periodItem))
        .observeOn(schedulers.mainScheduler)
        .doOnSubscribe { view.showProgress() }
        .doFinally { view.showRetry() }
        .subscribe({ document ->
          view.showPrice(document)
        }, { t: Throwable ->
          view.showError(t)
        })
        .addTo(disposables)
  }

  override fun updateAutoRenewal(autoRenewal: Boolean) {
    // The request uses the constructor's periodItem; the result is then shown as if it came from a
    // fresh load.
    useCases.updateAutoRenewal.execute(UpdateAutoRenewal.AutoRenewalInput(accountId, periodItem, autoRenewal))
        .observeOn(schedulers.mainScheduler)
        .doOnSubscribe { view.showProgress() }
        .doFinally { view.showRetry() }
        .subscribe({ result ->
          view.showDeposit(result.periodItem)
          view.showPeriods(result.status, result.periodItem)
        }, { t: Throwable ->
          view.showError(t)
        })
        .addTo(disposables)
  }

  /**
   * Only ON_STOP leads to any action; every other event is ignored.
   */
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_STOP -> clearDisposables()
      else -> {}
    }
  }
}
