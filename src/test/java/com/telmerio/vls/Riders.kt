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
import stubs.server.StubServer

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

    /** A completed account with a registered card, payments accepted; its id. */
    fun withCard(email: String): String {
        StubServer.setPaymentsAccepted(true)
        val id = completed(email)
        process(id, """{"type":"REGISTER_CB"}""")
        return id
    }

    /** A verified account with a card and a subscription, signed in on the app; its id. */
    fun subscribed(email: String): String {
        val id = withCard(email)
        process(id, """{"type":"CREATE_SUBSCRIPTION","parameters":{"offerId":"1"}}""")
        signIn(email)
        return id
    }

    /** Takes a bike at station [from] and docks it at [to], as the station reports it; the ended trip. */
    fun ride(accountId: String, from: Int, to: Int): JsonNode {
        val subscription = get("$API/accounts/$accountId/subscriptions")[0].path("id").asText()
        send("POST", "$API/accounts/$accountId/subscriptions/$subscription/trips", """{"stationNumber":$from}""")
        val bike = get("$API/accounts/$accountId/trips/ongoing")[0].path("bikeNumber").asLong()
        StubServer.start().endTrip(bike, to.toLong())
        return get("$API/accounts/$accountId/trips")[0]
    }

    fun process(id: String, json: String) = send("POST", "$API/accounts/$id/processes", json)

    fun signIn(email: String) {
        val app = RuntimeEnvironment.getApplication() as VLSApplication
        if (app.accountManager.isLoggedIn) app.accountManager.clearSession() // the previous test's rider
        val controller = Robolectric.buildActivity(SignInActivity::class.java, Intent(app, app.accountManager.homeScreen)).setup()
        val screen = controller.get()
        screen.findViewById<InputText>(ViewIds.emailInput).setText(email)
        screen.findViewById<InputText>(ViewIds.passwordInput).setText(PASSWORD)
        screen.findViewById<Button>(ViewIds.signInButton).performClick()
        assertTrue(awaitMain(20_000) { screen.isFinishing } && app.accountManager.isLoggedIn)
        controller.pause().stop().destroy() // the screen lets a later one open only once it is gone
    }

    fun get(url: String): JsonNode = ObjectMapper().readTree(URL(url))

    /** The private field [name] of one of the server replacement's objects. */
    fun field(owner: Any, name: String): Any = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /** What the server replacement holds under [name] (a field of its store). */
    fun stored(name: String) = field(field(StubServer.start(), "store"), name)

    fun send(method: String, url: String, json: String): JsonNode = (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = method; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(json.toByteArray()) }
        check(responseCode == 200) { "$method $url: $responseCode" }
        ObjectMapper().readTree(inputStream)
    }

    private const val PASSWORD = "secret123"
}
