/*
 * Display callbacks for the contents screen; the view also provides its presenter through
 * ViewHostProvider.
 */
package app.contents

import app.content.Content2
import app.session.ViewHostProvider

interface ContentsView : ViewHostProvider<ContentsPresenterContract> {
    fun showContent(content: Content2)
    fun showNoContent()
    fun showLoading()
    fun hideLoading()
    fun showError(error: Throwable)
}
