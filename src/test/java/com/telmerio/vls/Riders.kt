package com.telmerio.vls

import android.content.Intent
import android.widget.Button
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.app.signin.SignInActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Riders on the server replacement, set up through its own endpoints, then signed in on the app's sign-in screen. */
object Riders {
    const val API = "http://127.0.0.1:${TestVLSApplication.PORT}/contracts/vilnius"

    /** A verified, completed account (names given); returns its id. */
    fun completed(email: String): String {
        ServerAccounts.verified(email, PASSWORD)
        val id = get("$API/accounts?email=$email").path("id").asText()
        send("PUT", "$API/accounts/$id", """{"firstName":"Ona","lastName":"Rider"}""")
        return id
    }

    fun process(id: String, json: String) = send("POST", "$API/accounts/$id/processes", json)

    fun signIn(email: String) {
        val app = RuntimeEnvironment.getApplication() as VLSApplication
        val controller = Robolectric.buildActivity(SignInActivity::class.java, Intent(app, app.accountManager.homeScreen)).setup()
        val screen = controller.get()
        screen.findViewById<InputText>(ViewIds.emailInput).setText(email)
        screen.findViewById<InputText>(ViewIds.passwordInput).setText(PASSWORD)
        screen.findViewById<Button>(ViewIds.signInButton).performClick()
        assertTrue(awaitMain(20_000) { screen.isFinishing } && app.accountManager.isLoggedIn)
        controller.destroy() // the screen lets a later one open only once it is gone
    }

    fun get(url: String): JsonNode = ObjectMapper().readTree(URL(url))

    fun send(method: String, url: String, json: String): JsonNode = (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = method; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(json.toByteArray()) }
        check(responseCode == 200) { "$method $url: $responseCode" }
        ObjectMapper().readTree(inputStream)
    }

    private const val PASSWORD = "secret123"
}
