/*
 * Shows a confirmation dialog whose title, message, custom content, OK and Cancel buttons start
 * hidden and appear only once set. A button click or the close icon stores an action and an
 * optional Intent through setResult, then dismisses. The dismiss listener passes that pair to the
 * result listener and clears the disposables. The Builder creates the dialog, enables
 * cancel-on-touch-outside and forwards each setter, returning itself for chaining.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.gridlayout.widget.GridLayout

import com.telmerio.vls.vilnius.R

import io.reactivex.disposables.CompositeDisposable

import views.setVisible

/**
 * Open so subclasses can register subscriptions through getDisposables, which are cleared on every
 * dismissal.
 */
open class ConfirmDialog(context: Context) : Dialog(context, R.style.ConfirmDialog) {

    enum class DialogAction {
        OK,
        CANCEL,
        CLOSE,
        SELECT
    }

    /**
     * Invoked on each dismissal with the stored action and Intent; when null, no one is notified.
     */
    private var resultListener: ((DialogAction, Intent?) -> Unit)? = null

    private var result: Intent? = null
    /**
     * Defaults to CLOSE, so a dismissal by back press or outside touch reports CLOSE with a null
     * result unless setResult ran earlier; the value is kept across dismissals.
     */
    private var action = DialogAction.CLOSE

    private val contentView: View
    private val disposables = CompositeDisposable()

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setGravity(Gravity.CENTER)
        contentView = View.inflate(context, R.layout.dialog_confirm, null)
        // super is required because this class's own setContentView overrides insert into
        // contentFrame, which exists only once this layout is set.
        super.setContentView(contentView)

        // Every optional section starts hidden, and each setter below reveals only its own
        // section.
        findViewById<TextView>(R.id.titleText).visibility = View.GONE
        findViewById<FrameLayout>(R.id.contentFrame).visibility = View.GONE
        findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
        findViewById<GridLayout>(R.id.buttonGrid).visibility = View.GONE
        findViewById<Button>(R.id.okButton).visibility = View.GONE
        findViewById<Button>(R.id.cancelButton).visibility = View.GONE
        findViewById<ImageView>(R.id.closeButton).setOnClickListener(this::onCloseClick)
        setOnDismissListener(this::onDismissed)
    }

    private fun onCloseClick(view: View) {
        setResult(DialogAction.CLOSE)
        dismiss()
    }

    /**
     * This runs on every dismissal path, so the listener fires even when no button was pressed.
     */
    private fun onDismissed(di: DialogInterface) {
        resultListener?.invoke(action, result)
        disposables.clear()
    }

    private fun onCancelClick(view: View) {
        val intent = Intent()
        // The checkbox state is read whatever its visibility and is stored under the
        // DO_NOT_ASK_KEY extra.
        intent.putExtra("DO_NOT_ASK_KEY", findViewById<CheckBox>(R.id.doNotAskAgainCheckBox).isChecked)
        setResult(DialogAction.CANCEL, intent)
        dismiss()
    }

    private fun onOkClick(view: View) {
        val intent = Intent()
        intent.putExtra("DO_NOT_ASK_KEY", findViewById<CheckBox>(R.id.doNotAskAgainCheckBox).isChecked)
        setResult(DialogAction.OK, intent)
        dismiss()
    }

    fun setResultListener(listener: ((DialogAction, Intent?) -> Unit)?) {
        resultListener = listener
    }

    fun setMessage(messageResId: Int) {
        setMessage(context.getText(messageResId))
    }

    /**
     * Showing the message reveals the scroll view; adding custom content later hides it again.
     */
    fun setMessage(message: CharSequence?) {
        findViewById<TextView>(R.id.messageText).text = message
        findViewById<ScrollView>(R.id.scrollView).visibility = View.VISIBLE
    }

    fun setCancelButton(textResId: Int) {
        findViewById<Button>(R.id.cancelButton).setText(textResId)
        findViewById<Button>(R.id.cancelButton).setOnClickListener(this::onCancelClick)
        findViewById<Button>(R.id.cancelButton).visibility = View.VISIBLE
        // The grid is revealed by either button setter, so a single button is enough to show it.
        findViewById<GridLayout>(R.id.buttonGrid).visibility = View.VISIBLE
    }

    fun setOkButton(textResId: Int) {
        findViewById<Button>(R.id.okButton).setText(textResId)
        findViewById<Button>(R.id.okButton).setOnClickListener(this::onOkClick)
        findViewById<Button>(R.id.okButton).visibility = View.VISIBLE
        findViewById<GridLayout>(R.id.buttonGrid).visibility = View.VISIBLE
    }

    /**
     * Callers or subclasses may call this before dismissing to change what the listener receives;
     * omitting intent replaces any earlier result with null.
     */
    fun setResult(action: DialogAction, intent: Intent? = null) {
        this.action = action
        result = intent
    }

    /**
     * Marked final so subclasses cannot skip the routing of content into contentFrame.
     */
    final override fun setContentView(layoutResID: Int) {
        val view = View.inflate(context, layoutResID, null)
        setContentView(view)
    }

    final override fun setContentView(view: View) {
        this.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Views are added rather than replaced, so repeated calls stack them in contentFrame; the
     * message scroll view is hidden because custom content takes its place.
     */
    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        findViewById<FrameLayout>(R.id.contentFrame).addView(view, params)
        findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
        findViewById<FrameLayout>(R.id.contentFrame).visibility = View.VISIBLE
    }

    override fun setTitle(titleId: Int) {
        setTitle(context.getText(titleId))
    }

    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.titleText).text = title
        findViewById<TextView>(R.id.titleText).visibility = View.VISIBLE
    }

    fun setDoNotAskAgain(visible: Boolean) {
        findViewById<CheckBox>(R.id.doNotAskAgainCheckBox).setVisible(visible)
    }

    protected fun getDisposables(): CompositeDisposable {
        return disposables
    }

    // Builder

    class Builder(context: Context) {

        /**
         * The dialog is created eagerly, and getDialog returns it unshown for further
         * configuration.
         */
        private val dialog = ConfirmDialog(context)

        init {
            dialog.apply {
                setCanceledOnTouchOutside(true)
            }
        }

        fun setContentView(layoutResID: Int): Builder {
            dialog.setContentView(layoutResID)
            return this
        }

        fun setContentView(view: View): Builder {
            dialog.setContentView(view)
            return this
        }

        fun setTitle(titleResId: Int): Builder {
            dialog.setTitle(titleResId)
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            dialog.setTitle(title)
            return this
        }

        fun setOkButton(textResId: Int): Builder {
            dialog.setOkButton(textResId)
            return this
        }

        fun setResultListener(listener: ((DialogAction, Intent?) -> Unit)?): Builder {
            dialog.setResultListener(listener)
            return this
        }

        fun setCancelButton(textResId: Int): Builder {
            dialog.setCancelButton(textResId)
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            dialog.setMessage(message)
            return this
        }

        fun setMessage(messageResId: Int): Builder {
            dialog.setMessage(messageResId)
            return this
        }

        fun setDoNotAskAgain(visible: Boolean): Builder {
            dialog.setDoNotAskAgain(visible)
            return this
        }

        fun setCancelable(cancel: Boolean): Builder {
            dialog.setCancelable(cancel)
            return this
        }

        fun getDialog(): ConfirmDialog {
            return dialog
        }

        /**
         * Returns the same instance each time, so repeated calls reuse one dialog.
         */
        fun show(): ConfirmDialog {
            dialog.show()
            return dialog
        }
    }

    companion object {

    }
}
