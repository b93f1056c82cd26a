package dialog

import android.content.Intent
import io.reactivex.Observable
import io.reactivex.Observer
import ui.dialog.ConfirmDialog

/**
 * Emits one Intent when the dialog reports the awaited action, and fails otherwise.
 */
internal class DialogActionObservable(
    private val dialog: ConfirmDialog,
    private val action: ConfirmDialog.DialogAction
) : Observable<Intent>() {

    override fun subscribeActual(observer: Observer<in Intent>) {
        dialog.setResultListener { action, intent ->
            if (this.action == action) {
                observer.onNext(
                    intent ?: Intent()
                )
            } else {
                observer.onError(DialogException.UnexpectedActionException())
            }
            observer.onComplete()
        }
    }
}
