/*
 * Drives PayActivity under Robolectric against a stub server whose payment acceptance each test
 * switches first. cardPage signs the rider in, opens the activity with an order, picks VISA and
 * waits until the web view has been handed HTML. It then plays the browser itself: browse posts
 * the page's form, and the redirect it gets back goes to the web view client. That redirect is
 * also kept in accepted, from which the accepted-card test builds the bank's answer. Both tests
 * judge the outcome on the server's payment-infos endpoint: 404 when refused, 200 once registered.
 */
package com.telmerio.vls.app.pay

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import app.extensions.putOrder
import app.model.Order
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.Screens
import com.telmerio.vls.vilnius.R
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** Card registration: brand, then the card page in the web view; a refused card page shows the invalid-card message and no card is registered. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PayTest {

    @Test
    fun refusedCardPageShowsTheInvalidCardMessage() {
        // With payments refused, the form post made by cardPage yields the refusal redirect rather
        // than the bank check.
        StubServer.setPaymentsAccepted(false)
        val id = Riders.completed("nocard@example.com")
        val pay = cardPage("nocard@example.com")
        // Polls on the main looper for up to 15 seconds; a missing dialog or message view makes
        // the comparison false, so polling simply continues.
        assertTrue(awaitMain(15_000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.messageText)?.text ==
            pay.getString(R.string.payment_flexcheckout_invalid_message) })
        // A refused card keeps the pay screen open.
        assertFalse(pay.isFinishing)
        // Reading responseCode sends the GET; 404 here means the account has no card stored.
        val infos = URL("${Riders.API}/accounts/$id/payment-infos").openConnection() as HttpURLConnection
        assertEquals(404, infos.responseCode)
    }

    @Test
    fun acceptedCardIsRegisteredOnceTheBankCheckRedirects() {
        StubServer.setPaymentsAccepted(true)
        val id = Riders.completed("card@example.com")
        val pay = cardPage("card@example.com")
        // A lambda so that every call searches the tree again; requiring NO_ID excludes the card
        // page's own R.id.webView, and isShown skips hidden ones.
        val bank = { webViews(pay.window.decorView).firstOrNull { it.id == android.view.View.NO_ID && it.isShown } }
        // Screens.frame is pumped on each poll until the bank web view has received data through
        // loadDataWithBaseURL.
        assertTrue(awaitMain(15_000) { Screens.frame(); bank()?.let { shadowOf(it).lastLoadDataWithBaseURL } != null })
        // The bank's answer keeps the stored redirect up to its first '?' and replaces the query,
        // so "X?a=1" becomes "X?STATUS=5"; the client must claim it by returning true.
        assertTrue(bank()!!.webViewClient.shouldOverrideUrlLoading(bank()!!, accepted.substringBefore('?') + "?STATUS=5"))
        assertTrue(awaitMain(15_000) { pay.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        // 200 from the same endpoint that gave 404 in the refused case shows the card is now
        // registered.
        assertEquals(200, (URL("${Riders.API}/accounts/$id/payment-infos").openConnection() as HttpURLConnection).responseCode)
    }

    /**
     * Written by cardPage with the redirect from the form post; it stays empty until cardPage has
     * run.
     */
    private var accepted = ""

    /**
     * Depth-first collection of web views; the WebView branch must come before ViewGroup because a
     * WebView is itself a ViewGroup, so its inner children are never searched.
     */
    private fun webViews(view: android.view.View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the card registration as the map's payment alert does, picks VISA and lets the web view post the card page. */
    private fun cardPage(email: String): Activity {
        Riders.signIn(email)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PayActivity::class.java).apply { putOrder(Order("", 0.0, "VLS", true)) }
        // setup() runs the activity through create, start and resume before the brand button is
        // clicked.
        val pay = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        Screens.click(pay, R.id.visaCardButton)
        val web = { pay.findViewById<WebView>(R.id.webView) }
        // web looks the view up again on every call, since it only has to exist once the click has
        // taken effect.
        assertTrue(awaitMain(15_000) { Screens.frame(); web()?.let { shadowOf(it).lastLoadDataWithBaseURL } != null })
        pay.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        // browse posts the form found in the HTML the web view received; its result is both stored
        // for the bank test and returned.
        val redirect = browse(shadowOf(web()).lastLoadDataWithBaseURL.data).also { accepted = it }
        // The client must claim the redirect (return true) rather than let the web view load it.
        assertTrue(web().webViewClient.shouldOverrideUrlLoading(web(), redirect))
        return pay
    }

    /** What the web view does with the page: submits its form and follows the answer's refresh to the next url. */
    private fun browse(html: String): String {
        // Only four entities are decoded, with &amp; last so that "&amp;lt;" becomes "&lt;" and
        // not "<".
        fun unescape(s: String) = s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
        // The first action attribute in the page is used; !! fails the test when the page has
        // none.
        val action = unescape(Regex("action=\"([^\"]*)\"").find(html)!!.groupValues[1])
        // Each adjacent name="…" value="…" pair, in page order, becomes one encoded field joined
        // by '&'; for example name="a b" value="1&amp;2" gives a+b=1%262.
        val form = Regex("name=\"([^\"]*)\" value=\"([^\"]*)\"").findAll(html).joinToString("&") {
            URLEncoder.encode(unescape(it.groupValues[1]), "UTF-8") + "=" + URLEncoder.encode(unescape(it.groupValues[2]), "UTF-8")
        }
        // getInputStream throws for a 4xx or 5xx answer, which fails the test instead of returning
        // an error page.
        val answer = (URL(action).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write(form.toByteArray()) }
            inputStream.bufferedReader().readText()
        }
        // The next url is the text after "url=" up to the next double quote, as in a refresh tag's
        // content; e.g. content="0; url=X" gives X, then unescaped.
        return unescape(Regex("url=([^\"]*)\"").find(answer)!!.groupValues[1])
    }
}
