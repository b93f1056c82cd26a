/*
 * Callbacks the presenter uses to drive the subscription screen: loading and progress states,
 * period lists, renewal, payment and cancel results, errors, and closing.
 */
package com.telmerio.vls.app.subscriptions.details

import app.offer.Badge2
import document.Document2
import app.session.ViewHostProvider
import subscription.model.PeriodItem
import subscription.model.SubscriptionStatus2

interface SubscriptionMvpView : ViewHostProvider<SubscriptionView> {
    fun showPeriods(periods: List<SubscriptionStatus2>, currentPeriod: PeriodItem)
    fun showLoadError(e: Throwable)
    fun showRenewal(period: PeriodItem)
    fun showPaymentResult(isSuccessful: Badge2, period: PeriodItem)
    fun showCancelResult(pendingPeriod: PeriodItem, it: Badge2?)
    fun showError(e: Throwable)
    fun hideLoading()
    fun showLoading()
    fun showProgress()
    fun showRetry()
    fun closeScreen()
    fun showPrice(item: Document2)
    fun showBillingInfo(periodItem: PeriodItem)
    fun showDeposit(deposit: PeriodItem)
}
