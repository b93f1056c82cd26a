/*
 * Each test creates a verified account, sets its names and phone with a direct PUT, signs in, and
 * reaches the edit activity through the drawer's account page. The edit activity is built from the
 * intent the account button started. It counts as ready once it shows the name sent in the PUT.
 * Saving goes through the done menu item, and the server's account is then read back to see what
 * was stored.
 */
package com.telmerio.vls.app.account.edit

import android.view.View
import android.widget.TextView
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.navigation.NavigationView
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.vilnius.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The account screen, opened from the drawer's account page, saves the edited address to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountEditTest {
    private val api = "http://127.0.0.1:8089/contracts/vilnius"
    private val app = RuntimeEnvironment.getApplication() as VLSApplication

    /**
     * Fetches the account by e-mail from the server on every call, so polls see later updates.
     */
    private fun account(email: String) = ObjectMapper().readTree(URL("$api/accounts?email=$email"))

    /** A completed account, signed in, with its edit screen opened from the account page. */
    private fun openEdit(email: String): AccountEditActivity {
        ServerAccounts.verified(email, "secret123")
        (URL("$api/accounts/${account(email).path("id").asText()}").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"firstName":"Jonas","lastName":"Jonaitis","phoneNumber":"+37061234567"}""".toByteArray()) }
            assertEquals(200, responseCode)
        }
        Riders.signIn(email)

        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_account, 0)
        assertTrue(awaitMain(5_000) { launcher.findViewById<View>(R.id.account_edit)?.isShown == true })
        launcher.findViewById<View>(R.id.account_edit).performClick()
        // Robolectric does not run the started activity by itself. The test builds it here from
        // the intent the account button fired.
        val screen = Robolectric.buildActivity(AccountEditActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        assertTrue(awaitMain(10_000) { screen.findViewById<TextView>(R.id.nameText).text.toString() == "Jonas Jonaitis" })
        return screen
    }

    @Test
    fun doneSavesTheEditedAddress() {
        val screen = openEdit("editor@example.com")
        val street = screen.findViewById<InputText>(R.id.streetInput)
        street.editText.requestFocus()
        street.setText("Gedimino pr. 9")
        screen.findViewById<InputText>(R.id.cityInput).setText("Vilnius")
        shadowOf(screen).clickMenuItem(R.id.action_done)
        // The street is polled because saving happens later on the main looper. The city is
        // checked only once, after the street has appeared.
        assertTrue(awaitMain(10_000) { account("editor@example.com").path("address").path("name").asText() == "Gedimino pr. 9" })
        assertEquals("Vilnius", account("editor@example.com").path("city").asText())
    }

    @Test
    fun invalidPhoneIsRefusedAndNothingIsSaved() {
        val screen = openEdit("typo@example.com")
        // A two-digit phone is expected to be refused. The street change then shows whether
        // anything was saved anyway.
        screen.findViewById<InputText>(R.id.phoneInput).setText("12")
        screen.findViewById<InputText>(R.id.streetInput).setText("Pilies g. 1")
        shadowOf(screen).clickMenuItem(R.id.action_done)
        // The predicate never holds, so this waits a fixed 1 000 ms before looking for the API
        // error dialog's title.
        awaitMain(1_000) { false }
        assertEquals(app.getString(R.string.api_error_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.titleText).text.toString())
        // isNull is true only for an explicit JSON null. A missing address would give a missing
        // node, and this assertion would fail.
        assertTrue(account("typo@example.com").path("address").path("name").isNull)
    }
}
