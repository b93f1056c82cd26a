/*
 * Builds riders with points straight through the stub server's REST API, then opens the invite
 * screen from the launcher's drawer. riderWithPoints verifies the account, buys a subscription and
 * makes trips starting and ending at station 5, the stub ending each trip. The json and post
 * helpers read and write the server directly, and the tests check both the screen texts and the
 * server's rewards and transactions afterwards.
 */
package com.telmerio.vls.app.reward.invite

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.vilnius.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** The drawer's invite item shows the account's points; with enough of them, inviting redeems a promo code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InviteFriendTest {
    /**
     * Base for every server call made by these tests.
     */
    private val api = "http://127.0.0.1:8089/contracts/vilnius"
    private val app = RuntimeEnvironment.getApplication() as VLSApplication

    @Test
    fun invitingRedeemsThePromoCodeOnTheServer() {
        // Ten trips at 10 points each give the 100 points the screen must show.
        val id = riderWithPoints("inviter@example.com", 10) // 100 points: the server's PROMOCODE configuration
        val screen = openInvite("inviter@example.com")
        // The points are loaded after launch, so the text is polled until it matches.
        assertTrue(awaitMain(15_000) { text(screen, R.id.pointsText) == app.getString(R.string.you_have_points, 100) })
        val invite = screen.findViewById<Button>(R.id.inviteButton)
        assertTrue(invite.isEnabled)
        invite.performClick()

        val title = app.getString(R.string.reward_invite_a_friend_title)
        assertTrue(awaitMain(15_000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.titleText)?.text == title })
        // Redeeming spends all 100 points, leaving a balance of 0.
        assertEquals(0, json("$api/accounts/$id/rewards").path("balance").asInt())
        // the promo code halved the price of the day pass the process bought
        assertTrue(json("$api/accounts/$id/transactions").any { it.path("amount").asLong() == 150L })
    }

    @Test
    fun tooFewPointsShowWhatIsMissingAndBlockTheInvite() {
        // Three trips give 30 points; with 100 needed the screen must report 70 missing and keep
        // the invite disabled.
        riderWithPoints("poor@example.com", 3)
        val screen = openInvite("poor@example.com")
        assertTrue(awaitMain(15_000) { text(screen, R.id.messageText) == app.getString(R.string.you_can_not_invite, 70) })
        assertEquals(app.getString(R.string.you_have_points, 30), text(screen, R.id.pointsText))
        assertFalse(screen.findViewById<Button>(R.id.inviteButton).isEnabled)
    }

    /** A subscribed rider who ended [trips] trips at the bonus station (5), 10 points each. */
    private fun riderWithPoints(email: String, trips: Int): String {
        // The id is then looked up by email on the server rather than taken from this call's
        // result.
        ServerAccounts.verified(email, "secret123")
        val id = json("$api/accounts?email=$email").path("id").asText()
        // Payments must be accepted for the subscription process to succeed.
        StubServer.setPaymentsAccepted(true)
        post("$api/accounts/$id/processes", """{"type":"CREATE_SUBSCRIPTION","parameters":{"offerId":"1"}}""")
        // The first subscription listed is the one each trip uses; the test fails with an
        // exception if none is listed.
        val sub = json("$api/accounts/$id/subscriptions")[0].path("id").asText()
        repeat(trips) {
            post("$api/accounts/$id/subscriptions/$sub/trips", """{"stationNumber":5}""")
            // Each trip is ended at station 5 for the bike of the first ongoing trip, so only one
            // trip is open at a time.
            StubServer.start().endTrip(json("$api/accounts/$id/trips/ongoing")[0].path("bikeNumber").asLong(), 5)
        }
        return id
    }

    private fun openInvite(email: String): Activity {
        Riders.signIn(email)
        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_invite_friend, 0)
        return launcher
    }

    /**
     * Gives null when the view is missing, which makes a polled comparison false rather than
     * throwing.
     */
    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id)?.text?.toString()

    /**
     * readTree on a URL performs a GET and parses the body; a new mapper is made for each call.
     */
    private fun json(url: String) = ObjectMapper().readTree(URL(url))

    /**
     * Reading responseCode after the body is written sends the request; any non-2xx status fails
     * the test with the url and code.
     */
    private fun post(url: String, body: String) = (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(body.toByteArray()) }
        assertTrue("POST $url: $responseCode", responseCode in 200..299)
    }
}
