/*
 * Opens the delete-account activity directly, types an address and presses validate. It then asks
 * ServerAccounts whether the identity still exists. One test expects the identity to be gone
 * within 10 s. The other types an address with no domain and expects the identity to remain.
 */
package com.telmerio.vls.app.account.delete

import android.content.Intent
import android.view.View
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Delete account: the e-mail step removes the identity from the server; a malformed address is refused. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a new activity on each call and clicks validate right after typing, with no wait in
     * between.
     */
    private fun deleteWith(email: String) {
        // as startDeleteAccount opens it
        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java, Intent(app, DeleteAccountActivity::class.java)).setup().get()
        screen.findViewById<InputText>(R.id.emailInput).setText(email)
        screen.findViewById<View>(R.id.validateButton).performClick()
    }

    @Test
    fun emailStepDeletesTheIdentity() {
        val email = ServerAccounts.verified("leaving@example.com", "secret123")
        deleteWith(email)
        assertTrue(awaitMain(10_000) { ServerAccounts.identity(email) == null })
    }

    @Test
    fun malformedEmailDeletesNothing() {
        val email = ServerAccounts.verified("staying@example.com", "secret123")
        deleteWith("staying@")
        // The predicate never holds, so this call only lets 2 000 ms pass, giving any delete
        // request time to reach the server before the check.
        awaitMain(2_000) { false }
        assertNotNull(ServerAccounts.identity(email))
    }
}
