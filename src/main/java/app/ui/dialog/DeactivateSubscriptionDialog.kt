/*
 * Asks the user to confirm deactivating a subscription period, showing the period's validity end
 * date. Each button records a DialogAction result and then dismisses.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.util.FormatUtils
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import subscription.model.SubscriptionPeriod2
import ui.dialog.ConfirmDialog

class DeactivateSubscriptionDialog(context: Context, private val period: SubscriptionPeriod2) : ConfirmDialog(context) {

    init {
        setContentView(R.layout.dialog_deactivate_subscription_automatic)
        bindViews()
    }

    /**
     * Views are looked up by id here, so this must run after setContentView in init.
     */
    private fun bindViews() {

        // Date
        val dateText = FormatUtils.Formatter2.formatDate(period.validityEnd, "dd/MM/yyyy")

        // Label
        val label = context.getString(R.string.renewal_dialog_label, dateText)
        // Both texts are parsed as HTML in compact mode, so markup in the string resources is
        // rendered rather than shown as raw tags.
        findViewById<TextView>(ViewIds.renewalLabelText).text = HtmlCompat.fromHtml(label, HtmlCompat.FROM_HTML_MODE_COMPACT)

        findViewById<TextView>(ViewIds.renewalMessageText).text = HtmlCompat.fromHtml(context.getString(R.string.renewal_dialog_message), HtmlCompat.FROM_HTML_MODE_COMPACT)

        findViewById<Button>(ViewIds.renewalCancelButton).setOnClickListener {
            onCancelClicked(it)
        }

        findViewById<Button>(ViewIds.renewalOkButton).setOnClickListener {
            onOkClicked(it)
        }
    }

    /**
     * The result is set before dismiss so that it is already recorded when the dialog closes.
     */
    private fun onCancelClicked(view: View) {
        // Close dialog
        setResult(ConfirmDialog.DialogAction.CANCEL)
        dismiss()
    }

    private fun onOkClicked(view: View) {
        // Close dialog
        setResult(ConfirmDialog.DialogAction.OK)
        dismiss()
    }
}
