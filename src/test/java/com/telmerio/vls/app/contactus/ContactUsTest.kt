/*
 * Opens Contact us from the drawer and checks that the phone button and the e-mail text start dial
 * and mail intents. Both intents are built from the contract's features, which the test reads
 * directly from the server's contract JSON.
 */
package com.telmerio.vls.app.contactus

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.vilnius.R
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Contact us, opened from the drawer: the contract's phone opens the dialler, its address the mail apps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ContactUsTest {
    private val api = "http://127.0.0.1:8089/contracts/vilnius"

    /**
     * Finds the feature with that name in the contract's features array and returns its parameter
     * value. first throws NoSuchElementException if no feature matches.
     */
    private fun feature(name: String) = ObjectMapper().readTree(URL(api)).path("features")
        .first { it.path("name").asText() == name }.path("parameter").path("value").asText()

    private fun openContactUs(): FragmentActivity {
        val launcher = AppLauncher.launch() as FragmentActivity
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_contact_us, 0)
        assertTrue(AppLauncher.awaitMain(5_000) { launcher.findViewById<View>(R.id.phone1Button)?.isShown == true })
        return launcher
    }

    @Test
    fun phoneButtonDialsTheContractsNumber() {
        val launcher = openContactUs()
        launcher.findViewById<View>(R.id.phone1Button).performClick()
        val dial = shadowOf(launcher).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial URI encodes spaces as %20, so they are turned back into spaces before
        // comparing. For example, a feature value "1 2" is expected as tel:1 2.
        assertEquals("tel:" + feature("crc.phone"), dial.data.toString().replace("%20", " "))
    }

    @Test
    fun emailOpensAMailToTheContractsAddress() {
        val launcher = openContactUs()
        launcher.findViewById<View>(R.id.emailTextView).performClick()
        val mail = shadowOf(launcher).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The mailto URI is compared as it is, so the address must contain no character that gets
        // encoded.
        assertEquals("mailto:" + feature("crc.mail"), mail.data.toString())
    }
}
