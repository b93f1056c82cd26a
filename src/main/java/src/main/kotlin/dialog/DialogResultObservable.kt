package dialog

import android.content.Intent
import fo.n_2
import fo.r_2
import ui.dialog.ConfirmDialog

internal class DialogResultObservable(
    private val dialog: ConfirmDialog
) : n_2<Pair<ConfirmDialog.DialogAction, Intent>>() {

    /**
     * Passes on any action the dialog reports, with an empty Intent in place of null.
     */
    override fun v0(observer: r_2<in Pair<ConfirmDialog.DialogAction, Intent>>) {
        dialog.setResultListener { action, intent ->
            observer.c(Pair(
                action,
                intent ?: Intent()
            ))
            // Called once after the single result.
            observer.a()
        }
    }
}
