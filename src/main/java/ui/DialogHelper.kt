package ui

import android.app.ProgressDialog
import android.content.Context
import androidx.annotation.StringRes
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog

/**
 * The dialogs of [AppUtils] under the names the payment and subscribe screens use, and one shared
 * progress dialog.
 */
object DialogHelper {

    private var progressDialog: ProgressDialog? = null

    fun showMessage(context: Context, @StringRes messageRes: Int): ConfirmDialog =
        AppUtils.showInfoRes(context, messageRes)

    fun showMessageDialog(context: Context, @StringRes messageRes: Int): ConfirmDialog =
        AppUtils.showInfoRes(context, messageRes)

    fun getErrorDialog(context: Context, @StringRes messageRes: Int): ConfirmDialog =
        AppUtils.showInfoRes(context, messageRes)

    fun createInfoDialog(context: Context, @StringRes messageRes: Int): ConfirmDialog =
        AppUtils.showInfoRes(context, messageRes)

    fun showAlert(context: Context, @StringRes messageRes: Int): ConfirmDialog =
        AppUtils.showInfoRes(context, messageRes)

    fun showError(context: Context, error: Throwable, action: (() -> Any?)? = null): ConfirmDialog =
        AppUtils.showError(context, error, action)

    /** Dismisses and forgets the shared progress dialog. */
    fun reset() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** Creates the shared progress dialog for this context. */
    fun createProgressDialog(context: Context): ProgressDialog =
        AppUtils.createProgressDialogFromRes(context, R.string.loading).also { progressDialog = it }
}
