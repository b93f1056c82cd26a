package com.telmerio.vls.app.messages

import android.content.Intent
import android.widget.Button
import com.google.firebase.messaging.FirebaseMessaging
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.signin.SignInActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

/** Push: a new token registers the device on the server. */
@RunWith(RobolectricTestRunner::class)
class MessagesServiceTest {
    private val api = "http://127.0.0.1:8089/contracts/vilnius"
    private val app = RuntimeEnvironment.getApplication() as VLSApplication

    @Test
    fun newTokenRegistersTheDevice() {
        val email = ServerAccounts.verified("pushed@example.com", "secret123")
        val signInScreen = Robolectric.buildActivity(SignInActivity::class.java, Intent(app, app.accountManager.homeScreen)).setup()
        val signIn = signInScreen.get()
        signIn.findViewById<InputText>(ViewIds.emailInput).setText(email)
        signIn.findViewById<InputText>(ViewIds.passwordInput).setText("secret123")
        signIn.findViewById<Button>(ViewIds.signInButton).performClick()
        assertTrue(awaitMain(20_000) { signIn.isFinishing })
        signInScreen.destroy() // a finished screen goes, as on a device
        val token = FirebaseMessaging.getInstance().token.result
        // the server drops the device the sign-in registered, as it does with a stale token
        (URL("$api/accounts/${app.accountManager.accountId}/devices").openConnection() as HttpURLConnection).run {
            requestMethod = "DELETE"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"deviceToken":"$token","platform":"ANDROID"}""".toByteArray()) }
            assertEquals(200, responseCode)
        }
        assertEquals(emptyList<String>(), StubServer.start().deviceTokens(email))

        Robolectric.setupService(MessagesService::class.java).onNewToken(token)
        assertTrue(awaitMain(10_000) { StubServer.start().deviceTokens(email) == listOf(token) })
    }
}
