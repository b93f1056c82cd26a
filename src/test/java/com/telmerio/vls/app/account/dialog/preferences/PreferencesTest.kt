/*
 * Signs in a completed rider, opens the account page from the navigation drawer and waits until it
 * shows that e-mail. It then uses the preferences dialog and the delete button. The opt-in switch
 * is verified by polling the server's account until optInSystem reads ACTIVATED. The delete button
 * is verified only by the activity it starts.
 */
package com.telmerio.vls.app.account.dialog.preferences

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.app.account.delete.DeleteAccountActivity
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The account dashboard's preferences: a switch sets the opt-in on the server; the dashboard also opens account deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PreferencesTest {

    @Test
    fun systemOptInSwitchActivatesItOnTheServer() {
        // The returned id is used in the server poll below. The e-mail must match the one signed
        // in on the next line.
        val id = Riders.completed("optin@example.com")
        Riders.signIn("optin@example.com")
        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_account, 0)
        assertTrue(awaitMain(15_000) { launcher.findViewById<TextView>(R.id.account_email)?.text?.toString() == "optin@example.com" })

        launcher.findViewById<Button>(R.id.account_preferences).performClick()
        // This is a lambda, not a value, because the dialog may not exist yet. The latest dialog
        // is looked up again on every poll.
        val switch = { ShadowDialog.getLatestDialog()?.findViewById<SwitchCompat>(R.id.optInSystemSwitch) }
        assertTrue(awaitMain(10_000) { switch()?.isShown == true })
        switch()!!.performClick()
        assertTrue(awaitMain(10_000) { Riders.get("${Riders.API}/accounts/$id").path("optInSystem").asText() == "ACTIVATED" })

        launcher.findViewById<Button>(R.id.account_delete).performClick()
        assertEquals(DeleteAccountActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }
}
