package dialog

import android.content.Intent
import fo.n_2
import fo.r_2
import ui.dialog.ConfirmDialog

/**
 * Emits one Intent when the dialog reports the awaited action, and fails otherwise.
 */
internal class DialogActionObservable(
    private val dialog: ConfirmDialog,
    private val action: ConfirmDialog.DialogAction
) : n_2<Intent>() {

    override fun v0(observer: r_2<in Intent>) {
        dialog.setResultListener { action, intent ->
            if (this.action == action) {
                observer.c(
                    intent ?: Intent()
                )
            } else {
                observer.onError(DialogException.UnexpectedActionException())
            }
            observer.a()
        }
    }
}
