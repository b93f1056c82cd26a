/*
 * Sets accounts up on the stub server through its HTTP endpoints and signs in through the real
 * sign-in screen. It then launches the app, opens the drawer's account item and waits for the
 * server's data to appear. The first test ends a trip at station 5 so that a reward exists. The
 * second bookmarks two stations and follows the favourites button into its own activity. Each test
 * uses its own e-mail, so accounts on the shared stub server do not collide.
 */
package com.telmerio.vls.app.account

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.opendata.OpenDataStation2
import app.ui.adapters.StationListAdapter
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.account.favorite.FavoritesStationsActivity
import com.telmerio.vls.vilnius.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The drawer's account item shows the signed-in account as the server holds it; it opens the favourite stations. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountTest {
    /**
     * The same base as Riders.API.
     */
    private val api = "http://127.0.0.1:8089/contracts/vilnius"
    /**
     * The cast holds because Robolectric builds TestVLSApplication, a subclass of VLSApplication.
     */
    private val app = RuntimeEnvironment.getApplication() as VLSApplication

    @Test
    fun dashboardShowsTheServersAccountAndItsRewards() {
        val id = account("ona@example.com")
        call("PUT", "$api/accounts/$id", """{"firstName":"Ona","lastName":"Jonaite"}""")
        // a trip ended at the bonus station (5) earns 10 points on the server
        StubServer.setPaymentsAccepted(true)
        call("POST", "$api/accounts/$id/processes", """{"type":"CREATE_SUBSCRIPTION","parameters":{"offerId":"1"}}""")
        // The new subscription's id is needed to start a trip under it.
        val sub = ObjectMapper().readTree(URL("$api/accounts/$id/subscriptions"))[0].path("id").asText()
        call("POST", "$api/accounts/$id/subscriptions/$sub/trips", """{"stationNumber":1}""")
        val bike = ObjectMapper().readTree(URL("$api/accounts/$id/trips/ongoing"))[0].path("bikeNumber").asLong()
        // The stub station reports the bike docked at 5, which ends the trip on the server.
        StubServer.start().endTrip(bike, 5)

        val screen = openAccount("ona@example.com")
        // The name appears only once the account loads, so the test waits for it. The e-mail is
        // then read once.
        assertTrue(awaitMain(15_000) { text(screen, R.id.account_name) == "Ona Jonaite" })
        assertEquals("ona@example.com", text(screen, R.id.account_email))
        // Rewards get their own wait. The expected text uses the app's own format string filled
        // with "10".
        assertTrue(awaitMain(10_000) { text(screen, R.id.account_last_reward) == app.getString(R.string.rewards_points, "10") })
    }

    @Test
    fun favouriteStationsListsTheBookmarkedStations() {
        val id = account("fav@example.com")
        // Stations 2 and 5 are bookmarked on the server before sign-in. They are exactly what the
        // favourites list must show.
        call("POST", "$api/accounts/$id/stationbookmarks/2", null)
        call("POST", "$api/accounts/$id/stationbookmarks/5", null)
        val screen = openAccount("fav@example.com")
        assertTrue(awaitMain(15_000) { text(screen, R.id.account_email) == "fav@example.com" })
        screen.findViewById<Button>(R.id.account_favorite_stations).performClick()

        // Robolectric records the intent without creating the activity, so it is built from the
        // intent below.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(FavoritesStationsActivity::class.java.name, started.component!!.className)
        val favourites = Robolectric.buildActivity(FavoritesStationsActivity::class.java, started).setup().get()
        val adapter = favourites.findViewById<RecyclerView>(ViewIds.recyclerView).adapter as StationListAdapter
        // Only OpenDataStation2 items count, and their ids are sorted, so other rows and the
        // display order do not affect the check.
        fun listed() = adapter.items.filterIsInstance<OpenDataStation2>().map { it.id }.sorted()
        assertTrue("listed: ${listed()}", awaitMain(15_000) { listed() == listOf(2L, 5L) })
    }

    private fun account(email: String): String {
        // The password must match the one Riders.signIn types, "secret123", or the sign-in wait
        // fails.
        ServerAccounts.verified(email, "secret123")
        return ObjectMapper().readTree(URL("$api/accounts?email=$email")).path("id").asText()
    }

    private fun openAccount(email: String): Activity {
        // Signing in before launch means the launcher starts with the session in place.
        Riders.signIn(email)
        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_account, 0)
        return launcher
    }

    /**
     * Returns null when the view is absent, so the wait loops keep polling instead of throwing.
     */
    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id)?.text?.toString()

    private fun call(method: String, url: String, body: String?) = (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = method
        if (body != null) {
            doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
        }
        // Any 2xx status passes here, whereas Riders.send requires exactly 200.
        assertTrue("$method $url: $responseCode", responseCode in 200..299)
    }
}
