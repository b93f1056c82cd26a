/*
 * Contract between a screen and BasePresenter. Its flags steer the presenter's refresh choices,
 * and its callbacks let the presenter show progress, errors and connectivity changes.
 * registerLifecycle hooks a presenter into a lifecycle owner. prepareIfNeeded handles the intent
 * once, and again only after isIntentReady is cleared.
 */
package com.telmerio.vls.app.base

import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.session.ViewHost

interface BaseView {
    val isBackEnabled: Boolean
    val isReady: Boolean
    var isIntentReady: Boolean
    val isConnectionEnabled: Boolean

    fun onError(error: Throwable)
    fun onReady()
    fun onDisconnect()
    fun showLoading()
    fun hideProgress()
    fun handleIntent(data: Bundle?)
    fun onBackPressed()
    fun runOnUiThread(action: Runnable)

    /** Registers the receiver on the owner's lifecycle when both support it */
    fun registerLifecycle(receiver: ViewHost, owner: Any) {
        // Does nothing if the owner has no lifecycle or the receiver is not an observer.
        if (owner is LifecycleOwner && receiver is LifecycleObserver) {
            owner.lifecycle.addObserver(receiver)
        }
    }

    /**
     * Handle initial intent
     */
    fun prepareIfNeeded() {
        if (!isIntentReady) {
            handleIntent(null)
            isIntentReady = true
        }
    }
}
