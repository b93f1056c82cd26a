package com.telmerio.vls.app.trips

import android.content.Intent
import android.widget.Button
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.TestVLSApplication
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.signin.SignInActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

/** Riders on the server replacement, set up through its HTTP API as StationTest does, and signed in on the app. */
object Riders {
    const val API = "http://127.0.0.1:${TestVLSApplication.PORT}/contracts/vilnius"
    private const val PASSWORD = "secret123"

    /** A verified account with a card and a subscription, signed in on the app; its id. */
    fun subscribed(email: String): String {
        StubServer.setPaymentsAccepted(true)
        ServerAccounts.verified(email, PASSWORD)
        val id = get("$API/accounts?email=$email").path("id").asText()
        post("$API/accounts/$id/processes", """{"type":"REGISTER_CB"}""")
        post("$API/accounts/$id/processes", """{"type":"CREATE_SUBSCRIPTION","parameters":{"offerId":"1"}}""")
        signIn(email)
        return id
    }

    /** Takes a bike at station [from] and docks it at [to], as the station reports it; the ended trip. */
    fun ride(accountId: String, from: Int, to: Int): JsonNode {
        val subscription = get("$API/accounts/$accountId/subscriptions")[0].path("id").asText()
        post("$API/accounts/$accountId/subscriptions/$subscription/trips", """{"stationNumber":$from}""")
        val bike = get("$API/accounts/$accountId/trips/ongoing")[0].path("bikeNumber").asLong()
        StubServer.start().endTrip(bike, to.toLong())
        return get("$API/accounts/$accountId/trips")[0]
    }

    fun get(url: String): JsonNode = ObjectMapper().readTree(URL(url))

    private fun signIn(email: String) {
        val app = RuntimeEnvironment.getApplication() as VLSApplication
        val session = app.accountManager
        if (session.isLoggedIn) session.clearSession() // the previous test's rider
        val controller = Robolectric.buildActivity(SignInActivity::class.java, Intent(app, session.homeScreen)).setup()
        val screen = controller.get()
        screen.findViewById<InputText>(ViewIds.emailInput).setText(email)
        screen.findViewById<InputText>(ViewIds.passwordInput).setText(PASSWORD)
        screen.findViewById<Button>(ViewIds.signInButton).performClick()
        assertTrue(awaitMain(20_000) { screen.isFinishing } && session.isLoggedIn)
        controller.pause().stop().destroy() // as Android does once it has finished
    }

    private fun post(url: String, body: String) = (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, responseCode)
    }
}
