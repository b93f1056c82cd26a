/*
 * Adapts a ConfirmDialog's result listener into an Observable that emits one Intent and completes
 * when the reported action matches the awaited one, and errors on any other action.
 */
package dialog

import android.content.Intent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import ui.dialog.ConfirmDialog

/**
 * Emits one Intent when the dialog reports the awaited action, and fails otherwise.
 */
internal class DialogActionObservable(
    private val dialog: ConfirmDialog,
    private val action: ConfirmDialog.DialogAction
) : Observable<Intent>() {

    override fun subscribeActual(observer: Observer<in Intent>) {
        // Disposing this empty disposable does nothing, so the listener stays attached to the
        // dialog.
        observer.onSubscribe(Disposables.empty())
        dialog.setResultListener { action, intent ->
            if (this.action == action) {
                // RxJava rejects null items, so a null intent becomes an empty Intent.
                observer.onNext(
                    intent ?: Intent()
                )
                observer.onComplete()
            } else {
                observer.onError(DialogException.UnexpectedActionException())
            }
        }
    }
}
