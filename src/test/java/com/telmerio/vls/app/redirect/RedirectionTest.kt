/*
 * Signs up an account on the stub server, takes the verification token it mailed, and opens the
 * activation link as a VIEW intent. The activity class comes from the package manager, so the
 * manifest's intent filter is what picks it. The test passes once the screen starts
 * CompleteAccountActivity, the server identity is email-verified and the session is logged in with
 * a device id.
 */
package com.telmerio.vls.app.redirect

import android.content.Intent
import android.net.Uri
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.app.account.complete.CompleteAccountActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The mailed activation link verifies the identity, signs the session in and opens the complete-account steps. */
@RunWith(RobolectricTestRunner::class)
class RedirectionTest {
    private val app = RuntimeEnvironment.getApplication() as VLSApplication

    @Test
    fun registrationLinkActivatesTheAccount() {
        val email = "joining@example.com"
        ServerAccounts.signUp(email, "secret123")
        val token = StubServer.start().mailedToken(email, "ACCOUNT_VERIFICATION")
        // the link, opened as Android opens it: the VIEW intent resolved through the manifest
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://redirect.invalid/$email/registration?token=$token"))
        // resolveActivity gives null when no filter matches the link, and !! then fails the test.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        // setClassName makes the intent explicit for the resolved class before Robolectric builds
        // it.
        val screen = Robolectric.buildActivity(Class.forName(target) as Class<RedirectionActivity>, view.setClassName(app, target)).setup().get()

        assertTrue(awaitMain(10_000) {
            // Each poll drains every started intent until none is left; one that does not match is
            // consumed and never seen again.
            generateSequence { shadowOf(screen).nextStartedActivity }
                .any { it.component?.className == CompleteAccountActivity::class.java.name }
        })
        // Checked as a raw JSON substring, so it depends on the exact spacing of the identity
        // text.
        assertTrue(ServerAccounts.identity(email)!!.contains("\"isEmailVerified\":true"))
        assertTrue(app.accountManager.isLoggedIn)
        assertTrue(app.accountManager.deviceId != null)
    }
}
