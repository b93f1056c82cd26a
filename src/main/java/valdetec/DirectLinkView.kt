/*
 * Screen calls for the direct-link step: errors, messages, loading and progress indicators, and
 * moving to the next step.
 */
package valdetec

import app.session.ViewHostProvider

interface DirectLinkView : ViewHostProvider<DirectLinkActions> {

    fun showFatalError(throwable: Throwable)

    fun showMessage(message: String)

    fun navigateNext()

    fun showLoading()

    fun hideLoading()

    fun showError(throwable: Throwable)

    fun showProgress()

    fun hideProgress()
}
