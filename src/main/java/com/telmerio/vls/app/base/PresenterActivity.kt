package com.telmerio.vls.app.base

import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import ui.AppUtils

/**
 * Base of the activities that drive a presenter: the presenter follows the activity's lifecycle,
 * and once the subclass has built its views the screen's start hooks run.
 */
abstract class PresenterActivity : BaseActivity() {

    /** Registers the presenter on this activity's lifecycle when it observes one. */
    fun attachPresenter(presenter: Any, view: Any) {
        if (presenter is LifecycleObserver) {
            lifecycle.addObserver(presenter)
        }
    }

    fun setupPresenter(presenter: Any, view: Any) = attachPresenter(presenter, view)

    /** Runs once the views of onCreate exist. */
    open fun onInitialize(savedInstanceState: Bundle?) {}

    open fun onViewReady(savedInstanceState: Bundle?) {}

    open fun loadTransaction(savedInstanceState: Bundle?) {}

    /** While false the content is not loaded. */
    open fun isActive(): Boolean = true

    /** Whether the toolbar's up button may leave the screen. */
    open fun isBackAllowed(): Boolean = true

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onInitialize(savedInstanceState)
        onViewReady(savedInstanceState)
        if (isActive()) {
            loadTransaction(savedInstanceState)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        if (isBackAllowed()) {
            onBackPressed()
        }
        return true
    }

    override fun handleIntent(data: Bundle?) {}

    open fun showProgress() = showLoading()

    open fun hideLoading() = hideProgress()

    open fun showErrorDialog(error: Throwable) {
        AppUtils.showError(this, error)
    }
}

typealias RegularizeBaseActivity = PresenterActivity
typealias BaseSubscriptionActivity = PresenterActivity
typealias BaseTransactionActivity = PresenterActivity
typealias SponsoringBaseActivity = PresenterActivity
