/*
 * Follows the forgotten-password flow across activities. The sign-in screen starts the reset
 * activity, and the reset request makes the server mail a token. The mailed link then goes to the
 * activity the manifest maps it to, which starts the reset activity for the new password.
 * StubServer gives access to the mailed token, which is how the test builds the link. A second
 * test opens the link with a token that was never mailed and expects an error dialog and an
 * unchanged password.
 */
package com.telmerio.vls.app.account.reset

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.redirect.RedirectionActivity
import com.telmerio.vls.app.signin.SignInActivity
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import ui.ErrorMessages
import ui.dialog.ConfirmDialog

/** Forgotten password: asked from the sign-in screen, confirmed by the mailed link, changed on the last step. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs the activity built from the given intent through Robolectric's setup (create, start,
     * resume, visible) and returns it.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent) = Robolectric.buildActivity(type, intent).setup().get()

    /** The mailed link, opened as Android opens it: the VIEW intent resolved through the manifest. */
    private fun openLink(email: String, token: String): RedirectionActivity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://redirect.invalid/$email/reset?token=$token"))
        // Resolving through the package manager follows whatever activity the manifest maps the
        // link to, and fails on null if none matches. The cast below assumes that activity is a
        // RedirectionActivity.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        return open(Class.forName(target) as Class<RedirectionActivity>, view.setClassName(app, target))
    }

    @Test
    fun mailedLinkLetsTheUserChooseANewPassword() {
        val email = ServerAccounts.verified("forgot@example.com", "secret123")
        val signInScreen = Robolectric.buildActivity(SignInActivity::class.java, Intent(app, SignInActivity::class.java)).setup()
        signInScreen.get().findViewById<InputText>(ViewIds.emailInput).setText(email)
        signInScreen.get().findViewById<View>(ViewIds.resetPasswordText).performClick()
        val reset = open(ResetPasswordActivity::class.java, shadowOf(signInScreen.get()).nextStartedActivity)
        signInScreen.destroy()

        reset.findViewById<View>(R.id.validateButton).performClick()
        // Called after the click, and used here only to read what the server mailed.
        val server = StubServer.start()
        // The server mails before it answers; the verify step shows once the answer is back.
        val shown = { reset.findViewById<TextView>(R.id.verifyEmail).text.toString() }
        assertTrue(awaitMain(10_000) { server.mailedToken(email, "PASSWORD_RESET") != null && shown().isNotEmpty() })
        assertEquals(email, shown())

        val redirect = openLink(email, server.mailedToken(email, "PASSWORD_RESET"))
        var next: Intent? = null
        assertTrue(awaitMain(10_000) {
            // Pulls started intents until one targets ResetPasswordActivity. Intents pulled before
            // that one are consumed, so a later poll sees only newer ones.
            next = generateSequence { shadowOf(redirect).nextStartedActivity }
                .firstOrNull { it.component?.className == ResetPasswordActivity::class.java.name }
            next != null
        })
        val change = open(ResetPasswordActivity::class.java, next!!)
        val password = change.findViewById<InputText>(R.id.passwordInput)
        password.setText("brandNew42")
        // The new password is submitted through the keyboard's done action, not a button.
        password.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(awaitMain(10_000) { ServerAccounts.canLogIn(email, "brandNew42") })
        // Checked only after the new password works, so the old one must already be rejected at
        // that point.
        assertFalse(ServerAccounts.canLogIn(email, "secret123"))
    }

    @Test
    fun staleLinkShowsTheErrorAndKeepsThePassword() {
        val email = ServerAccounts.verified("stale@example.com", "secret123")
        openLink(email, "not-the-mailed-token")
        val shown = { ShadowDialog.getShownDialogs().filterIsInstance<ConfirmDialog>().lastOrNull { it.isShowing } }
        assertTrue(awaitMain(10_000) { shown() != null })
        // The expected text is the message mapped to the bad-token key. If getErrorMessage returns
        // null, it is the generic accounts error instead.
        assertEquals(ErrorMessages.getErrorMessage(app, "identities.exception.bad.token", null) ?: app.getString(R.string.accounts_exception_generic),
            shown()!!.findViewById<TextView>(R.id.messageText).text.toString())
        assertTrue(ServerAccounts.canLogIn(email, "secret123"))
    }
}
