/*
 * Signs in through one SignInActivity, destroys it, and checks that the stub server holds one
 * device token for the account. A second SignInActivity, built with the same home-screen intent of
 * the session, then logs out through its log-out text. Afterwards that screen finishes with
 * RESULT_CANCELED, the session reports logged out and the server holds no tokens for the email.
 */
package com.telmerio.vls.app.signin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Log out, from the session's sign-in screen: the server forgets the device and the session ends. */
@RunWith(RobolectricTestRunner::class)
class LogOutTest {
    private val app = RuntimeEnvironment.getApplication() as VLSApplication
    /**
     * The application's account manager, read by both steps; the second screen relies on the
     * session the first left behind.
     */
    private val session = app.accountManager

    @Test
    fun logOutUnregistersTheDeviceAndEndsTheSession() {
        val email = ServerAccounts.verified("leaver@example.com", "secret123")
        // Kept as a controller so the screen can be destroyed once signed in.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, Intent(app, session.homeScreen)).setup()
        signIn.get().findViewById<InputText>(ViewIds.emailInput).setText(email)
        signIn.get().findViewById<InputText>(ViewIds.passwordInput).setText("secret123")
        signIn.get().findViewById<Button>(ViewIds.signInButton).performClick()
        assertTrue(awaitMain(20_000) { signIn.get().isFinishing })
        // Destroyed before the second screen is built, so only one sign-in screen is alive at a
        // time.
        signIn.destroy()
        // Signing in must register exactly one device token.
        assertEquals(1, StubServer.start().deviceTokens(email).size)

        val screen = Robolectric.buildActivity(SignInActivity::class.java, Intent(app, session.homeScreen)).setup().get()
        screen.findViewById<View>(ViewIds.logOutText).performClick()
        assertTrue(awaitMain(10_000) { screen.isFinishing })
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertFalse(session.isLoggedIn)
        // Logging out must remove every token, leaving an empty list rather than just a shorter
        // one.
        assertEquals(emptyList<String>(), StubServer.start().deviceTokens(email))
    }
}
