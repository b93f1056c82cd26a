package com.telmerio.vls.app.subscriptions.details

import app.session.ViewHost

/**
 * SubscriptionPresenter implements this, and SubscriptionModule binds it to this interface.
 */
interface SubscriptionView : ViewHost {

    fun showProgress()

    fun hideProgress()

    /** Show the screen content. */
    fun showContent()

    fun refresh()

    fun setAutoRenewal(enabled: Boolean)
}
