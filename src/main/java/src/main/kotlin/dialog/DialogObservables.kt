package dialog

import android.content.Intent
import fo.n_2
import ui.dialog.ConfirmDialog

/**
 * Each call returns a new observable bound to this dialog.
 */
fun ConfirmDialog.dialogActionObservable(action: ConfirmDialog.DialogAction): n_2<Intent> {
    return DialogActionObservable(this, action)
}

fun ConfirmDialog.dialogResultObservable(): n_2<Pair<ConfirmDialog.DialogAction, Intent>> {
    return DialogResultObservable(this)
}
