/*
 * Reads the legal notice straight from the stub server and opens the drawer item. It then waits
 * for the latest dialog to show the same text. Both sides are compared as plain text produced by
 * HtmlCompat's compact mode, so only the visible text is checked, not the markup.
 */
package app.legal

import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.vilnius.R
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The drawer's legal notice item shows the server's legal notice in a dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LegalNoticeTest {

    @Test
    fun itemShowsTheServersLegalNotice() {
        // The endpoint returns an array; the first element's obj field holds the HTML.
        val html = ObjectMapper().readTree(URL("${Riders.API}/contents?contentType=LEGAL_NOTICE"))[0].path("obj").asText()
        val text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_legal_notice, 0)
        // The dialog text arrives asynchronously, so the main looper is pumped for up to ten
        // seconds until the latest dialog's textView matches.
        assertTrue(awaitMain(10_000) {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textView)?.text?.toString() == text
        })
    }
}
