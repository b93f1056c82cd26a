/*
 * Extension functions exposing a ConfirmDialog as RxJava Observables, one for a chosen action's
 * Intent, one for the result.
 */
package dialog

import android.content.Intent
import io.reactivex.Observable
import ui.dialog.ConfirmDialog

fun ConfirmDialog.dialogActionObservable(action: ConfirmDialog.DialogAction): Observable<Intent> {
    return DialogActionObservable(this, action)
}

fun ConfirmDialog.dialogResultObservable(): Observable<Pair<ConfirmDialog.DialogAction, Intent>> {
    return DialogResultObservable(this)
}
