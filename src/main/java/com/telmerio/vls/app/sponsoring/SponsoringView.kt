/*
 * Callbacks the sponsoring presenter invokes on its view, which also provides that presenter.
 */
package com.telmerio.vls.app.sponsoring

import document.Document2
import app.session.ViewHostProvider

interface SponsoringView: ViewHostProvider<SponsoringPresenterContract> {
    fun showLoadSponsoringError(error: Throwable)
    fun showDocument(document: Document2)
    fun finish()
}
