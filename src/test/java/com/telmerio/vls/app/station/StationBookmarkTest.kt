/*
 * Signs in a verified account, opens the Katedros station detail from a map pin and toggles its
 * favourite menu item twice. Between clicks it reads the account's bookmarks straight from the
 * stub server's HTTP API. Each toggle is checked by polling the server until the stations list
 * matches.
 */
package com.telmerio.vls.app.station

import android.widget.TextView
import com.fasterxml.jackson.databind.ObjectMapper
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.ServerAccounts
import com.telmerio.vls.app.map.MapScreen
import com.telmerio.vls.app.map.MapScreen.Companion.KATEDROS
import com.telmerio.vls.vilnius.R
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The station detail's favourite menu item adds the station to the account's bookmarks on the server, and removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StationBookmarkTest {
    private val api = "http://127.0.0.1:8089/contracts/vilnius"

    @Test
    fun favouriteAddsThenRemovesTheServersBookmark() {
        val email = ServerAccounts.verified("fan@example.com", "secret123")
        // The account id comes from the server's lookup by e-mail and is used for every bookmarks
        // read.
        val id = ObjectMapper().readTree(URL("$api/accounts?email=$email").readText()).path("id").asText()
        // Fetches the account anew on each call, so the waits below see the latest server state; a
        // missing stations field yields an empty list.
        fun bookmarks() = ObjectMapper().readTree(URL("$api/accounts/$id").readText()).path("stations").map { it.asLong() }
        Riders.signIn(email)

        val screen = MapScreen.launch()
        screen.pin(KATEDROS)
        screen.tap(KATEDROS)
        val started = shadowOf(screen.launcher).nextStartedActivityForResult.intent
        val station = Robolectric.buildActivity(StationActivity::class.java, started).setup().get()
        assertEquals("Katedros aikste", station.findViewById<TextView>(R.id.stationName).text.toString())
        awaitMain(3_000) { false } // the account and station load
        assertEquals(emptyList<Long>(), bookmarks())

        assertTrue(shadowOf(station).clickMenuItem(R.id.action_favorite))
        // The first click must leave exactly one bookmark, station 1.
        assertTrue(awaitMain(10_000) { bookmarks() == listOf(1L) })
        assertTrue(shadowOf(station).clickMenuItem(R.id.action_favorite))
        assertTrue(awaitMain(10_000) { bookmarks().isEmpty() })
    }
}
