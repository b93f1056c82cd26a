/*
 * Drives the sign-up screen as the sign-in screen would open it, with an e-mail already in its
 * intent, then checks the accounts held on the stub server. Each test waits for the step-1 button
 * and clicks it. A fresh address reaches the password step, and that step's button creates an
 * unverified identity. An address already verified on the server never gets past step 1.
 */
package com.telmerio.vls.app.signup

import android.content.Intent
import android.view.View
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.signin.SignInActivity
import app.ext.putSource
import app.extensions.putEmail
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign-up stepper: the e-mail step checks the address is free, the password step creates the identity. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() runs the activity through create, start, resume and visible, so the returned screen
     * already has its views attached.
     */
    private fun openSignUp(email: String) = Robolectric.buildActivity(
        SignUpActivity::class.java,
        // as startSignUp builds it from the sign-in screen
        Intent(app, SignUpActivity::class.java).putEmail(email).also { it.putSource(SignInActivity::class.java) }
    ).setup().get()

    /**
     * Null when no view has this id yet, which lets the waits below keep polling until a step has
     * been built.
     */
    private fun <T : View> SignUpActivity.view(id: Int): T? = findViewById(id)

    @Test
    fun emailThenPasswordCreatesTheUserOnTheServer() {
        val email = "newcomer@example.com"
        val screen = openSignUp(email)
        assertTrue(awaitMain(10_000) { screen.view<View>(ViewIds.validateButtonStep1) != null })
        screen.view<View>(ViewIds.validateButtonStep1)!!.performClick()
        assertTrue(awaitMain(10_000) { screen.view<View>(ViewIds.validateButtonStep2)?.isShown == true })
        // Passing the e-mail step alone must leave no identity on the server.
        assertNull(ServerAccounts.identity(email))

        screen.view<InputText>(ViewIds.passwordInput)!!.setText("firstPass1")
        screen.view<View>(ViewIds.validateButtonStep2)!!.performClick()
        assertTrue(awaitMain(10_000) { ServerAccounts.identity(email) != null })
        // Matches the raw JSON text, so the field must be written with no space after the colon.
        assertTrue(ServerAccounts.identity(email)!!.contains("\"isEmailVerified\":false"))
    }

    @Test
    fun verifiedAddressIsRefusedAtTheEmailStep() {
        val email = ServerAccounts.verified("taken@example.com", "secret123")
        val screen = openSignUp(email)
        assertTrue(awaitMain(10_000) { screen.view<View>(ViewIds.validateButtonStep1) != null })
        screen.view<View>(ViewIds.validateButtonStep1)!!.performClick()
        // Its condition never holds, so this call only gives the screen time to react; its result
        // is not checked.
        awaitMain(3_000) { false }
        // Compared with true, so a step-2 button that is absent passes as well as one that is
        // hidden.
        assertFalse(screen.view<View>(ViewIds.validateButtonStep2)?.isShown == true)
    }
}
