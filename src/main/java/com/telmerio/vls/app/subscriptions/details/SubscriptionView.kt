/*
 * Presenter contract for the subscription screen. It holds the view, the current period, the use
 * cases and a CompositeDisposable that also serves as the ViewHost job handle.
 */
package com.telmerio.vls.app.subscriptions.details

import app.session.ViewHost
import io.reactivex.disposables.CompositeDisposable
import subscription.model.PeriodItem

interface SubscriptionView : ViewHost {

    val view: SubscriptionMvpView

    var periodItem: PeriodItem

    val useCases: SubscriptionDependencies

    val disposables: CompositeDisposable

    /**
     * Exposing the same CompositeDisposable means anything the host clears or disposes also
     * cancels the presenter's subscriptions.
     */
    override val jobHandle: CompositeDisposable
        get() = disposables

    /** The screen loads through [onViewReady]. */
    override fun onStart() {}

    fun onViewReady()

    fun loadSubscription()

    fun downloadReceipt()

    /**
     * CompositeDisposable.clear disposes the held subscriptions but leaves the container usable
     * for new ones.
     */
    fun clearDisposables() = disposables.clear()

    fun hideProgress()

    /** Show the screen content. */
    fun showContent()

    fun refresh()

    fun updateAutoRenewal(autoRenewal: Boolean)
}
