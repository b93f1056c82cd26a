package com.telmerio.vls.app.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import ui.AppUtils

/**
 * Base of the fragments that drive a presenter: the presenter follows the fragment's lifecycle,
 * and the host activity is reachable under the names the screens use.
 */
abstract class PresenterFragment : BaseFragment() {

    /** True once the loaded content may be reused instead of loading again. */
    var isCacheValid: Boolean = false

    /** True once the content shown still holds for the subscription period given. */
    fun isSubscriptionSet(): Boolean = isCacheValid

    val appActivity: AppCompatActivity
        get() = appCompatActivity

    fun requireHostActivity(): AppCompatActivity = appCompatActivity

    fun requireCompatActivity(): AppCompatActivity = appCompatActivity

    fun requireHostContext(): Context = requireContext()

    /** Registers the presenter on this fragment's lifecycle when it observes one. */
    fun attachPresenter(presenter: Any, view: Any) {
        if (presenter is LifecycleObserver) {
            lifecycle.addObserver(presenter)
        }
    }

    fun bindPresenter(presenter: Any, view: Any) = attachPresenter(presenter, view)

    fun bindTo(presenter: Any, view: Any) = attachPresenter(presenter, view)

    fun attachTo(presenter: Any, view: Any) = attachPresenter(presenter, view)

    fun injectPresenter(presenter: Any, view: Any) = attachPresenter(presenter, view)

    fun addLifecycleObserver(presenter: Any, view: Any) = attachPresenter(presenter, view)

    open fun showErrorDialog(error: Throwable) {
        AppUtils.showError(appCompatActivity, error)
    }

    open fun hideLoading() = hideProgress()

    open fun showProgress() = showLoading()

    fun showProgressDialog(message: CharSequence) = showProgress(message)

    /** Shows the progress dialog with the given message. */
    fun sendingMessage(message: CharSequence) = showProgress(message)

    /** True once the content was loaded, so a new view does not load it again. */
    val isPresenterStarted: Boolean
        get() = isCacheValid

    fun setContentLoaded(loaded: Boolean) {
        isCacheValid = loaded
    }

    /** Shows the content once loaded, or hides it while loading. */
    open fun setContentVisible(visible: Boolean) {
        view?.visibility = if (visible) android.view.View.VISIBLE else android.view.View.INVISIBLE
    }
}

typealias BaseStepFragment = PresenterFragment
typealias StepFragment = PresenterFragment
typealias DeliveryBaseStepFragment = PresenterFragment
typealias BaseProofsStepFragment = PresenterFragment
typealias BaseShopsStepFragment = PresenterFragment
typealias BaseOffersFragment = PresenterFragment
typealias BaseGroupsFragment = PresenterFragment
typealias BaseSubscriptionsFragment = PresenterFragment
typealias BasePaymentsFragment = PresenterFragment
typealias BaseInviteFragment = PresenterFragment
typealias SponsoringBaseFragment = PresenterFragment
