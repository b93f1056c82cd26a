/*
 * Provides a dialog fragment base that puts subclass content inside a shared container with an
 * optional heading, message, do-not-ask-again checkbox and positive, negative and close buttons,
 * and reports how the dialog was closed. onAttach builds and registers a BasePresenter from the
 * injected state, use cases, account manager and schedulers, and creates the progress dialog.
 * onCreateView inflates the container, and onViewCreated hides every optional section, so the
 * setters only take effect when called after that, typically from a subclass's onViewCreated after
 * super. Each button stores a DialogResult and optional Intent through setResult before
 * dismissing, and onDismiss hands that pair to the listener registered with
 * setBasePresenterListener.
 */
package com.telmerio.vls.app.base

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager
import com.telmerio.vls.databinding.FragmentDialogContainerBinding
import com.telmerio.vls.vilnius.R
import app.session.SchedulerSet
import ui.AppUtils
import views.setVisible
import javax.inject.Inject

abstract class BaseDialogFragment :
    HiltSupportFragment(), BaseView {

    companion object {
        /**
         * Extra key under which the positive and negative buttons put the checkbox state in their
         * result Intent.
         */
        const val DO_NOT_ASK_KEY = "DO_NOT_ASK_KEY"
    }

    /**
     * Outcome handed to the dismiss listener; nothing in this class stores SELECT.
     */
    enum class DialogResult {
        OK, CANCEL, CLOSE, SELECT
    }

    private var dismissed = false
    private var cancelable = false
    private var closeOnTouch = false
    private var keepScreenOn = false

    private var _binding: FragmentDialogContainerBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, so every setter below works
     * only while the view exists.
     */
    protected val baseBinding get() = _binding!!

    @Inject
    lateinit var state : StateHolder

    @Inject
    lateinit var useCases : UseCases

    @Inject
    lateinit var accountManager: AndroidAccountManager

    @Inject
    lateinit var schedulers : SchedulerSet

    /**
     * Assigned in onAttach; showProgress or hideProgress before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Backed by dismissed and reset to false in onDestroyView.
     */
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

    /**
     * Replaced by a new BasePresenter on every attach.
     */
    open lateinit var basePresenter: Presenter

    /**
     * Defaults to CLOSE, so a dismissal that no button handled reports CLOSE with a null intent
     * unless setResult was called earlier.
     */
    private var result: DialogResult = DialogResult.CLOSE
    private var resultIntent: Intent? = null

    private fun setupViews() {
        baseBinding.run {
            message.visibility = View.GONE
            controlsContainer.visibility = View.GONE
            headingContainer.visibility = View.GONE
            buttonsContainer.visibility = View.GONE
            positiveButton.visibility = View.GONE
            negativeButton.visibility = View.GONE
            // The close button stores CLOSE with no intent, overwriting any earlier result.
            closeButton.setOnClickListener {
                setResult(DialogResult.CLOSE)
                dismiss()
            }
        }
    }

    protected fun getAppCompatActivity(): AppCompatActivity {
        // requireActivity already throws when detached, so this message is reached only when the
        // host is not an AppCompatActivity.
        return requireActivity() as? AppCompatActivity
            ?: throw java.lang.IllegalStateException("Fragment $this not attached to an activity.")
    }

    fun setContentLayout(@LayoutRes layoutResID: Int) {
        // Inflated without a parent, so root layout params from the XML are dropped;
        // setContentView supplies full width and wrapped height instead.
        setContentView(View.inflate(getAppCompatActivity(), layoutResID, null))
    }

    fun setContentView(v: View) {
        addDialogView(v, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Appends rather than replaces, so repeated calls stack views; it also hides the heading, so
     * setHeading must come afterwards for the heading to show.
     */
    fun addDialogView(v: View, layoutParams: ViewGroup.LayoutParams?) {
        baseBinding.run {
            controlsContainer.addView(v, layoutParams)
            headingContainer.visibility = View.GONE
            controlsContainer.visibility = View.VISIBLE
        }
    }

    fun setHeading(text: CharSequence?) {
        baseBinding.run {
            heading.text = text
            headingContainer.visibility = View.VISIBLE
        }
    }

    fun setNegativeButton(@StringRes label: Int) {
        baseBinding.run {
            negativeButton.setText(label)
            negativeButton.setOnClickListener {
                val intent = Intent()
                // The checkbox is read at click time, whether or not it is visible.
                intent.putExtra(DO_NOT_ASK_KEY, doNotAskAgainCheckBox.isChecked)
                setResult(DialogResult.CANCEL, intent)
                dismiss()
            }
            negativeButton.visibility = View.VISIBLE
            buttonsContainer.visibility = View.VISIBLE
        }
    }

    fun setPositiveButton(@StringRes label: Int) {
        baseBinding.run {
            positiveButton.setText(label)
            positiveButton.setOnClickListener {
                val intent = Intent()
                intent.putExtra(DO_NOT_ASK_KEY, doNotAskAgainCheckBox.isChecked)
                setResult(DialogResult.OK, intent)
                dismiss()
            }
            positiveButton.visibility = View.VISIBLE
            buttonsContainer.visibility = View.VISIBLE
        }
    }

    /**
     * The last call wins; omitting intent clears any previously stored one.
     */
    fun setResult(resultCode: DialogResult, intent: Intent? = null) {
        result = resultCode
        resultIntent = intent
    }

    fun setMessageText(text: CharSequence?) {
        baseBinding.run {
            message.text = text
            message.visibility = View.VISIBLE
        }
    }

    fun setMessageRes(@StringRes res: Int) {
        setMessageText(getAppCompatActivity().getText(res))
    }

    fun setDoNotAskAgain(value: Boolean) {
        // Only toggles visibility; both buttons still report the checked state.
        baseBinding.doNotAskAgainCheckBox.setVisible(value)
    }

    open fun showProgress(message : CharSequence) {
        progressDialog.setMessage(message)
        progressDialog.show()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            // Must happen before the dialog's content is set, which is why it runs right after
            // super creates the dialog.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setGravity(Gravity.CENTER)
        }
        return dialog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 5000 reports its outcome to the presenter
        if (requestCode == 5000) {
            // Any code other than RESULT_OK, including RESULT_CANCELED, reaches the presenter as
            // false.
            basePresenter.handleBack(resultCode == Activity.RESULT_OK)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        basePresenter = BasePresenter(this, state, useCases, context, accountManager, schedulers)
        // The presenter has to exist before registerLifecycle receives it.
        registerLifecycle(basePresenter, this)
        progressDialog = AppUtils.createProgressDialogFromRes(context, R.string.loading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateDialog, so this frameless style applies to the dialog built
        // there.
        setStyle(STYLE_NO_FRAME, R.style.CoreTheme_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDialogContainerBinding.inflate(inflater, container, false)
        return baseBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isIntentReady = false
        // Dropping the binding keeps the destroyed view hierarchy from being held by the fragment.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener runs before super.onDismiss with the last stored result and intent,
        // unless the dismissal comes from a configuration change.
        if (activity?.isChangingConfigurations != true) {
            dismissListener?.invoke(result, resultIntent)
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Single slot: each call to setBasePresenterListener replaces the previous listener, and null
     * removes it.
     */
    private var dismissListener: ((result: DialogResult, data: Intent?) -> Unit)? = null

    fun setBasePresenterListener(listener: ((result: DialogResult, data: Intent?) -> Unit)?) {
        dismissListener = listener
    }

    override fun onReady() {
    }

    open fun showError(error: Throwable) { AppUtils.showError(getAppCompatActivity(), error) }

    override fun hideProgress() {
        progressDialog.dismiss()
    }

    override fun showLoading() {
        showProgress(getString(R.string.loading))
    }

    fun finish() {
        // Goes through the host activity's back handling instead of calling dismiss.
        getAppCompatActivity().onBackPressed()
    }

    override fun handleIntent(bundle: Bundle?) {
    }

    override fun onError(error: Throwable) {
        // Passes finish as the callback handed to AppUtils.showError.
        AppUtils.showError(getAppCompatActivity(), error, ::finish)
    }

    override fun onBackPressed() {
        // Uses up navigation on the host, unlike finish, which uses back handling.
        getAppCompatActivity().onNavigateUp()
    }

    override fun onDisconnect() {
    }

    override fun runOnUiThread(runnable: Runnable) {
        getAppCompatActivity().runOnUiThread(runnable)
    }

}
