/*
 * Provides a plain fragment base that shares BaseDialogFragment's setup without the dialog
 * container. On attach it builds and registers a BasePresenter from the injected state, use cases,
 * account manager and schedulers and prepares a progress dialog. Its BaseView callbacks send
 * errors, progress and navigation to the host AppCompatActivity.
 */
package com.telmerio.vls.app.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager
import com.telmerio.vls.vilnius.R
import app.session.SchedulerSet
import ui.AppUtils
import javax.inject.Inject

abstract class BaseFragment : HiltFragment(),
    BaseView {

    private var dismissed = false
    private var keepScreenOn = false
    private var cancelable = false
    private var closeOnTouch = false
    private var restored = false

    /**
     * Exposes the restored flag to subclasses; this class only stores it and never reads or sets
     * it itself.
     */
    protected var isRestored: Boolean
        get() = restored
        set(value) {
            restored = value
        }

    @Inject
    lateinit var state : StateHolder

    @Inject
    lateinit var useCases : UseCases

    @Inject
    lateinit var accountManager: AndroidAccountManager

    @Inject
    lateinit var schedulers : SchedulerSet

    open lateinit var basePresenter: Presenter

    /**
     * requireActivity throws when detached, and the cast failure throws when the host is not an
     * AppCompatActivity.
     */
    val appCompatActivity: AppCompatActivity
        get() = requireActivity() as? AppCompatActivity
            ?: throw java.lang.IllegalStateException("Fragment $this not attached to an activity.")

    /**
     * Property and function forms both return the same appCompatActivity lookup.
     */
    val hostActivity: AppCompatActivity
        get() = appCompatActivity

    fun hostActivity(): AppCompatActivity = appCompatActivity

    /**
     * Assigned in onAttach, so the progress methods throw if called before attach.
     */
    private lateinit var progressDialog: ProgressDialog

    open fun showProgress(message : CharSequence) {
        progressDialog.setMessage(message)
        progressDialog.show()
    }

    override var isIntentReady: Boolean
        get() = dismissed
        set(value) {
            dismissed = value
        }

    override val isBackEnabled: Boolean
        get() = cancelable

    override val isReady: Boolean
        get() = closeOnTouch

    override val isConnectionEnabled: Boolean
        get() = keepScreenOn

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 5000 reports its outcome to the presenter
        if (requestCode == 5000) {
            // The presenter receives true only for RESULT_OK.
            basePresenter.handleBack(resultCode == Activity.RESULT_OK)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new presenter is created on every attach; it must exist before registerLifecycle
        // receives it.
        basePresenter = BasePresenter(this, state, useCases, context, accountManager, schedulers)
        registerLifecycle(basePresenter, this)
        progressDialog = AppUtils.createProgressDialogFromRes(context, R.string.loading)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the flag is reset here; views kept by subclasses are left to clearViews.
        isIntentReady = false
    }

    override fun hideProgress() {
        progressDialog.dismiss()
    }

    override fun showLoading() {
        showProgress(getString(R.string.loading))
    }

    open fun showError(error: Throwable) { AppUtils.showError(appCompatActivity, error) }

    /**
     * Open so subclasses can change it; onError passes this reference, so an override also changes
     * what runs after an error is shown.
     */
    open fun finish() {
        appCompatActivity.onBackPressed()
    }

    override fun handleIntent(bundle: Bundle?) {
    }

    /** Drops the views looked up and kept by the subclass; nothing is kept here. */
    open fun clearViews() {
    }

    override fun onError(error: Throwable) {
        AppUtils.showError(appCompatActivity, error, ::finish)
    }

    override fun onBackPressed() {
        // Uses up navigation on the host rather than the back handling used by finish.
        appCompatActivity.onNavigateUp()
    }

    override fun onDisconnect() {
    }

    override fun runOnUiThread(runnable: Runnable) {
        appCompatActivity.runOnUiThread(runnable)
    }

    override fun onReady() {
    }
}
