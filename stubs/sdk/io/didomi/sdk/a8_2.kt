// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): reads HTML texts.
package io.didomi.sdk

import android.text.Html
import android.text.Spanned

object a8_2 {
    fun b(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
