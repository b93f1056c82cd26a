/*
 * Shows a non-cancelable confirm dialog reporting an invalid payment. The content must be set
 * before setupViews looks up the OK button, which records DialogAction.OK as the result and closes
 * the dialog.
 */
package app.bookingdialog

import android.content.Context
import android.widget.Button
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog

class InvalidPaymentDialog(context: Context) : ConfirmDialog(context) {

    init {
        setContentView(R.layout.dialog_invalid_payment)
        setCancelable(false)
        setupViews()
    }

    private fun setupViews() {
        findViewById<Button>(ViewIds.okButton).setOnClickListener {
            setResult(DialogAction.OK)
            dismiss()
        }
    }
}
