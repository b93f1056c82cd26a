/*
 * Presenter contract adding handleUri, whose redirect URI may be null.
 */
package com.telmerio.vls.app.redirect

import android.net.Uri
import app.session.ViewHost

interface RedirectionPresenterContract : ViewHost {
    fun handleUri(uri: Uri?)
}
