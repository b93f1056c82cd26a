/*
 * Seeds the token store with chosen values and drives the real sign-in screen against the stub
 * server. It then reads back what the store holds. The second phase reuses the refresh token that
 * the first phase obtained, so the two phases must run in this order.
 */
package app.net.interceptor

import android.content.Intent
import android.widget.Button
import app.util.AuthTokenStore
import auth.DomainTokenPair
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.signin.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The access-token interceptor renews an unusable access token before the app's calls (here: a sign-in). */
@RunWith(RobolectricTestRunner::class)
class AccessTokenTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a fresh SignInActivity each time and fills in the form with the same password that
     * ServerAccounts.verified registers.
     */
    private fun signIn(email: String) {
        val controller = Robolectric.buildActivity(SignInActivity::class.java, Intent(app, SignInActivity::class.java)).setup()
        val screen = controller.get()
        screen.findViewById<InputText>(ViewIds.emailInput).setText(email)
        screen.findViewById<InputText>(ViewIds.passwordInput).setText("secret123")
        screen.findViewById<Button>(ViewIds.signInButton).performClick()
        // A finished screen is how a completed sign-in shows here. The test fails if that does not
        // happen within 20 seconds.
        assertTrue(awaitMain(20_000) { screen.isFinishing })
        // Destroys the screen so the next call starts from a new activity.
        controller.destroy()
    }

    @Test
    fun staleTokensAreReplacedThroughTheServer() {
        val email = ServerAccounts.verified("tokens@example.com", "secret123")
        // neither token is known to the server: a new pair is asked for
        AuthTokenStore.saveTokens(DomainTokenPair(refreshToken = "unknown", accessToken = "stale"))
        signIn(email)
        val refresh = AuthTokenStore.getRefreshToken()!!
        assertNotEquals("unknown", refresh)
        assertNotEquals("stale", AuthTokenStore.getAccessToken())

        // a known refresh token only renews the access token
        AuthTokenStore.saveTokens(DomainTokenPair(refreshToken = refresh, accessToken = "stale"))
        signIn(email)
        // The refresh token is unchanged, so only the access token was renewed.
        assertEquals(refresh, AuthTokenStore.getRefreshToken())
        // "stale" splits into one part. Three dot-separated parts, the shape of a JWT, shows that
        // a server-issued token replaced it.
        assertEquals(3, AuthTokenStore.getAccessToken()!!.split('.').size)
    }
}
