/*
 * Base screen that connects a BasePresenter to its own lifecycle, owns one shared loading dialog,
 * and passes new intents to itself and to its BaseView fragments. onCreate builds the presenter
 * from the injected state, use cases, account manager and schedulers. It then registers the
 * presenter as a lifecycle observer, so the presenter's create, start, resume, pause and stop
 * handling follows the activity. The four BaseView flags default to false. Subclasses can override
 * them to turn on connectivity tracking, the login redirect and loading on every refresh.
 */
package com.telmerio.vls.app.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager
import com.telmerio.vls.databinding.ActionBarLayoutBinding
import com.telmerio.vls.vilnius.R
import javax.inject.Inject
import app.session.SchedulerSet
import ui.AppUtils

abstract class BaseActivity : HiltAppCompatActivity(), BaseView {
    @Inject
    lateinit var state: StateHolder
    @Inject
    lateinit var useCases: UseCases
    @Inject
    lateinit var accountManager: AndroidAccountManager
    @Inject
    lateinit var schedulers: SchedulerSet
    open lateinit var basePresenter: Presenter

    override val isReady: Boolean = false
    override var isIntentReady: Boolean = false
    override val isConnectionEnabled: Boolean = false
    override val isBackEnabled: Boolean = false

    private lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        basePresenter = BasePresenter(this, state, useCases, this, accountManager, schedulers)
        this.registerLifecycle(basePresenter, this)
        // Removes all fragments already attached, such as those restored from savedInstanceState,
        // in one transaction, so each creation starts with no fragments.
        clearFragments()

        // showLoading, showProgress and hideProgress all reuse this one dialog, and because it is
        // lateinit they must not be called before this line runs.
        progressDialog = AppUtils.createProgressDialogFromRes(this, R.string.loading)
    }

    private fun clearFragments() {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach {
            transaction.remove(it)
        }
        transaction.commit()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent)

        // New intents are only stored until prepareIfNeeded has run once, and after that they go
        // to this activity and then to every BaseView fragment.
        if (isIntentReady) {
            handleIntent(intent.extras)

            for (fragment in supportFragmentManager.fragments) {
                if (fragment is BaseView) {
                    fragment.handleIntent(intent.extras)
                }
            }
        }
    }

    override fun onError(error: Throwable) {
        // Passes finish as the callback, unlike showError below, which shows the error without it.
        AppUtils.showError(this, error, ::finish)
    }

    override fun onReady() {}

    override fun handleIntent(data: Bundle?) {}

    /**
     * show error message in custom alert
     * @param error  Throwable
     */
    open fun showError(error: Throwable) {
        AppUtils.showError(this, error)
    }

    override fun onDisconnect() {

    }

    override fun showLoading() {
        showProgress(getString(R.string.loading))
    }

    override fun hideProgress() {
        progressDialog.dismiss()
    }

    /**
     * Any touch while a view has focus hides the soft keyboard first, and the event is still
     * dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val view = this.currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    open fun showProgress(message: CharSequence) {
        progressDialog.setMessage(message)
        progressDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 5000 reaches the presenter. RESULT_OK reruns its onStart, while any
        // other result presses back if isBackEnabled is true.
        if (requestCode == 5000) {
            basePresenter.handleBack(resultCode == Activity.RESULT_OK)
        }
    }

    fun setupToolbar(binding: ViewBinding, showTitle: Boolean) {
        // Binds the action bar layout to the screen binding's root, so that root must contain the
        // toolbar view that ActionBarLayoutBinding expects.
        val actionBarLayoutBinding = ActionBarLayoutBinding.bind(binding.root)

        setSupportActionBar(actionBarLayoutBinding.toolbar)
        val toolbarBackground = ContextCompat.getDrawable(this, R.drawable.toolbar_background)
        supportActionBar?.setBackgroundDrawable(toolbarBackground)
        supportActionBar?.setDisplayShowTitleEnabled(showTitle)
    }
}
