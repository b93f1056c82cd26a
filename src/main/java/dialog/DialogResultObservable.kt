/*
 * Adapts a ConfirmDialog's result listener into an Observable that emits the chosen action with
 * its Intent and then completes.
 */
package dialog

import android.content.Intent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import ui.dialog.ConfirmDialog

internal class DialogResultObservable(
    private val dialog: ConfirmDialog
) : Observable<Pair<ConfirmDialog.DialogAction, Intent>>() {

    override fun subscribeActual(observer: Observer<in Pair<ConfirmDialog.DialogAction, Intent>>) {
        observer.onSubscribe(Disposables.empty())
        // The listener is registered on each subscription; a null Intent is replaced with a new
        // empty Intent, so subscribers never receive null.
        dialog.setResultListener { action, intent ->
            observer.onNext(Pair(
                action,
                intent ?: Intent()
            ))
            observer.onComplete()
        }
    }
}
