/*
 * Drives the complete-account activity for a verified, signed-in account and then reads that
 * account back over HTTP to check each field the steps sent. Each step waits for its view to be
 * shown before using it, so the calls must follow the order in which the stepper reveals the
 * views. The identifier step is first given a value the screen refuses. The test then checks that
 * the screen stays on that step before it sends the accepted value.
 */
package com.telmerio.vls.app.account.complete

import android.content.Intent
import android.view.View
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal.PhoneCode
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.app.navigation.NavigationActivity
import com.telmerio.vls.vilnius.R
import java.net.URL
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The complete-account stepper sends civility, names, birthday, the checked personal identifier and phone to the signed-in account. */
@RunWith(RobolectricTestRunner::class)
class CompleteAccountTest {
    /**
     * Base URL of the local contract API on port 8089. The final check queries its accounts
     * endpoint by e-mail.
     */
    private val api = "http://127.0.0.1:8089/contracts/vilnius"
    private val app = RuntimeEnvironment.getApplication() as VLSApplication

    /**
     * Fails the test unless the view is shown within 5 000 ms. T is not checked here, so a wrong
     * type shows up as a ClassCastException at the caller.
     */
    private fun <T : View> CompleteAccountActivity.await(id: Int): T {
        assertTrue(awaitMain(5_000) { findViewById<View>(id)?.isShown == true })
        return findViewById(id)
    }

    @Test
    fun stepsFillTheServersAccount() {
        val email = ServerAccounts.verified("newcomer@example.com", "secret123")
        Riders.signIn(email)
        // as startCompleteAccount opens it
        val screen = Robolectric.buildActivity(CompleteAccountActivity::class.java,
            Intent(app, CompleteAccountActivity::class.java)).setup().get()

        // This is the only civility input the test makes. The last assertion expects sex "F", so
        // this click must select that value.
        screen.await<View>(R.id.civilityMs).performClick()
        screen.await<InputText>(R.id.firstNameInput).setText("Ona")
        screen.await<View>(R.id.validateButtonStep2).performClick()
        screen.await<InputText>(R.id.lastNameInput).setText("Petraite")
        screen.await<View>(R.id.validateButtonStep3).performClick()
        // Calendar months count from zero, so MAY and 17 are later expected as "1990-05-17".
        screen.await<InputText>(R.id.birthdayInput).setDate(Calendar.getInstance().apply { set(1990, Calendar.MAY, 17) }, "d MMMM yyyy")
        screen.await<View>(R.id.validateButtonStep4).performClick()
        val identifier = screen.await<InputText>(R.id.personalIdentifierInput)
        identifier.setText("12345678A") // the contract's DNI: 12345678 takes the check letter Z
        screen.await<View>(R.id.validateButtonPersonalIdentifier).performClick()
        // The refused identifier must raise a dialog. Because the input is still shown after the
        // dialog is dismissed, the stepper has not moved on.
        assertTrue(awaitMain(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().dismiss()
        assertTrue(identifier.isShown)
        identifier.setText("12345678Z")
        screen.await<View>(R.id.validateButtonPersonalIdentifier).performClick()
        val phone = screen.await<InputText>(R.id.phoneInput)
        val country = (phone.spinnerValue as PhoneCode).country
        val util = PhoneNumberUtil.getInstance()
        val number = util.getExampleNumberForType(country, PhoneNumberUtil.PhoneNumberType.MOBILE)
        // The number comes from the country the spinner preselected, and only its national
        // significant digits are typed. The server is then expected to store the E.164 form: a
        // plus sign, the country code and these digits.
        phone.setText(util.getNationalSignificantNumber(number))
        screen.await<View>(R.id.validateButtonStep5).performClick()

        screen.await<View>(R.id.doneButton).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(NavigationActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val account = ObjectMapper().readTree(URL("$api/accounts?email=$email"))
        assertEquals(listOf("Ona", "Petraite", "F", "1990-05-17", "12345678Z", util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)),
            listOf("firstName", "lastName", "sex", "birthDate", "personalIdentifier", "phoneNumber").map { account.path(it).asText() })
    }
}
