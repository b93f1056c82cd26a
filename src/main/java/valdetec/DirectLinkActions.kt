/*
 * Presenter calls for the direct-link step: a result Completable and opening a URL.
 */
package valdetec

import app.session.ViewHost
import io.reactivex.Completable

interface DirectLinkActions : ViewHost {

    val result: Completable

    fun openUrl(url: String): Boolean
}
