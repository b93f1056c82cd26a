package valdetec

import app.session.ViewHost
import navigation.Navigator

/**
 * Bound to DirectLinkPresenter by DirectLinkModule; the view reaches it as its ViewHost.
 */
interface DirectLinkActions : ViewHost {

    val result: Navigator

    fun openUrl(url: String): Boolean
}
