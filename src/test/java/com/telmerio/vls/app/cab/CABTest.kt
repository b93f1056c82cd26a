/*
 * Sets up a subscribed rider, launches the app, waits for the drawer's CAB item to become visible
 * and selects it. It then fills the bike number and address and presses send. The result is read
 * from the latest shown dialog's message, skipping progress dialogs, and from the CREATE_CAB
 * processes StubServer recorded. A Geocoder shadow answers every name with fixed coordinates.
 */
package com.telmerio.vls.app.cab

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.vilnius.R
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** The drawer's CAB item: the abandoned-bike report form sends its report to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [CABTest.DeviceGeocoder::class])
class CABTest {

    @Test
    fun sendingTheFormReportsTheBikeToTheServer() {
        val form = openCab("finder@example.com")
        fill(form, bike = "205")
        form.findViewById<RadioButton>(R.id.publicLocationButton).isChecked = true
        form.findViewById<Button>(R.id.sendButton).performClick()

        // The report is matched by its bike number among all recorded CREATE_CAB processes, so
        // processes carrying other numbers do not count.
        assertTrue(awaitMain(10_000) { StubServer.start().processes("CREATE_CAB").any { it.values.contains("205") } })
        assertEquals(form.getString(R.string.send_cab_success), message())
    }

    @Test
    fun formWithoutAPlaceKindAsksForTheRequiredFields() {
        val form = openCab("hasty@example.com")
        // No place-kind radio button is checked here. That is the only difference from the send
        // test.
        fill(form, bike = "301")
        form.findViewById<Button>(R.id.sendButton).performClick()
        assertEquals(form.getString(R.string.cab_required_fields), message())
        // Checked right after the dialog appears, with no wait, so only a report already recorded
        // at this moment would be caught.
        assertTrue(StubServer.start().processes("CREATE_CAB").none { it.values.contains("301") })
    }

    private fun openCab(email: String): Activity {
        Riders.subscribed(email)
        val launcher = AppLauncher.launch()
        val menu = launcher.findViewById<NavigationView>(R.id.navigation_view).menu
        assertTrue(awaitMain(10_000) { menu.findItem(R.id.nav_cab).isVisible })
        menu.performIdentifierAction(R.id.nav_cab, 0)
        // The form is looked up in the launcher itself, so selecting the CAB item must show it
        // there rather than start another activity.
        assertTrue(awaitMain(10_000) { launcher.findViewById<Button>(R.id.sendButton) != null })
        return launcher
    }

    private fun fill(form: Activity, bike: String) {
        form.findViewById<InputText>(R.id.bikeNumberInput).setText(bike)
        form.findViewById<InputText>(R.id.streetInput).setText("Gedimino pr. 9")
        form.findViewById<InputText>(R.id.zipCodeInput).setText("01103")
        form.findViewById<InputText>(R.id.cityInput).setText("Vilnius")
    }

    private fun message(): String {
        // ProgressDialog is excluded so that a progress dialog shown while sending is not taken
        // for the result dialog.
        assertTrue(awaitMain(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !is android.app.ProgressDialog })
        return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageText).text.toString().trim()
    }

    /** The device's geocoding service, which Robolectric lacks: it knows Vilnius' centre. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        fun getFromLocationName(name: String, maxResults: Int): List<Address> =
            listOf(Address(Locale.ROOT).apply { latitude = 54.6872; longitude = 25.2797; setAddressLine(0, name) })
    }
}
