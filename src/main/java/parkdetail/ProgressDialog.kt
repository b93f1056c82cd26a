package parkdetail

import android.app.Dialog
import android.content.Context
import com.telmerio.vls.vilnius.R
import ui.AppUtils

/**
 * The dialog of the open-park request: a progress while the request runs, then the alert that
 * the request was sent.
 */
class ProgressDialog(private val context: Context) {

    private var dialog: Dialog? = null

    fun showProgress() {
        dismiss()
        dialog = AppUtils.createProgressDialogFromRes(context, R.string.loading).also { it.show() }
    }

    fun showAlert() {
        dismiss()
        dialog = AppUtils.showInfoRes(context, R.string.message_sent)
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
