/*
 * Each test builds SignInActivity through open, which records its controller so close destroys
 * every screen after the test. signIn fills email and password into the InputText widgets and
 * clicks sign in, returning at once; callers then wait on finishing, the result code and the
 * session, or on dialogText for an error. dialogText waits for a showing dialog that is not a
 * ProgressDialog and returns its message text.
 */
package com.telmerio.vls.app.signin

import android.app.Activity
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.ViewIds
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ui.ErrorMessages

/** Sign in on the screen the session opens (its home screen), against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = RuntimeEnvironment.getApplication() as VLSApplication
    private val session = app.accountManager

    /**
     * Every screen built by open; drained by close after each test.
     */
    private val screens = mutableListOf<ActivityController<SignInActivity>>()

    /**
     * Runs whether the test passed or failed, so no screen outlives its test.
     */
    @After
    fun close() = screens.forEach { it.destroy() }

    // as AndroidAccountManager.login opens it
    private fun open(): SignInActivity =
        Robolectric.buildActivity(SignInActivity::class.java, Intent(app, session.homeScreen))
            .also { screens += it }.setup().get()

    /**
     * Returns right after the click; the sign-in result arrives later and must be polled for.
     */
    private fun signIn(email: String, password: String): SignInActivity {
        val screen = open()
        screen.findViewById<InputText>(ViewIds.emailInput).setText(email)
        screen.findViewById<InputText>(ViewIds.passwordInput).setText(password)
        screen.findViewById<Button>(ViewIds.signInButton).performClick()
        return screen
    }

    private fun dialogText(): String {
        // ProgressDialogs are skipped so the message is taken from the result dialog; the wait's
        // result is ignored, so with no dialog the next line fails instead.
        awaitMain(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !is android.app.ProgressDialog }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageText).text.toString()
    }

    @Test
    fun rightPasswordLogsTheSessionIn() {
        val email = ServerAccounts.verified("rider@example.com", "secret123")
        val screen = signIn(email, "secret123")
        // Finishing marks a completed sign-in; RESULT_OK and the session fields are checked only
        // after it.
        assertTrue(awaitMain(20_000) { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(session.isLoggedIn)
        assertEquals(email, session.email)
        assertTrue(session.accountId != null)
    }

    @Test
    fun passwordStartsMaskedAndTheEyeIconShowsIt() {
        // No sign-in is attempted; only the password field's display is checked.
        val input = open().findViewById<InputText>(ViewIds.passwordInput)
        input.setText("secret123")
        val field = input.editText
        assertEquals(app.getString(R.string.hint_password), field.hint.toString())
        assertTrue(field.transformationMethod is PasswordTransformationMethod)
        // single() requires the field to expose exactly one touchable ImageButton, the eye icon.
        input.touchables.filterIsInstance<ImageButton>().single().performClick()
        // Once shown, the transformation returns the typed characters unchanged.
        assertEquals("secret123", field.transformationMethod.getTransformation(field.text, field).toString())
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysSignedOut() {
        val email = ServerAccounts.verified("other@example.com", "secret123")
        val screen = signIn(email, "wrong-pass")
        val text = dialogText()
        // The expected text is produced by ErrorMessages from the server's error key.
        assertEquals(ErrorMessages.getErrorMessage(app, "identities.exception.bad.logon", null), text)
        assertFalse(screen.isFinishing)
        assertFalse(session.isLoggedIn)
    }

    @Test
    fun malformedEmailIsRefusedBeforeAnyCall() {
        val screen = signIn("not-an-email", "secret123")
        // Trimmed before comparing, so surrounding whitespace in the dialog text does not matter.
        assertEquals(app.getString(R.string.mail_check_invalid), dialogText().trim())
        assertFalse(screen.isFinishing)
        assertFalse(session.isLoggedIn)
    }
}
