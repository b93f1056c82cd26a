/*
 * Checks the trips list and a trip's detail against trips created on the server through Riders.
 * openTrips launches the app, waits for the drawer's trips item to be visible, opens it and polls
 * until the list holds rows with a trip number. The tests then compare those rows, or the detail
 * that a row starts, with the trip JSON returned by Riders.ride. backdate changes the server's
 * stored trip dates directly, before the app is launched.
 */
package com.telmerio.vls.app.trips

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.Screens
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.faqs.FaqsActivity
import com.telmerio.vls.app.trips.details.TripActivity
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Date
import java.util.concurrent.TimeUnit
import triplist.TripsAdapter

/** The drawer's trips item lists the account's trips from the server; a row opens the trip's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TripsTest {

    @Test
    fun tripsItemListsTheAccountsTrips() {
        val account = Riders.subscribed("lister@example.com")
        val trip = Riders.ride(account, from = 1, to = 2)
        val (_, rows) = openTrips()
        assertEquals(1, rows.size)
        // The row ends with ": " followed by the bike number the server recorded for the trip.
        assertTrue(text(rows[0], ViewIds.tvTripNumber).endsWith(": " + trip.path("bikeNumber").asText()))
    }

    @Test
    fun tripRowOpensItsDetailWithTheServersStations() {
        val account = Riders.subscribed("detail@example.com")
        val trip = Riders.ride(account, from = 3, to = 5)
        val (launcher, rows) = openTrips()
        rows.single().performClick()

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(TripActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(TripActivity::class.java, started).setup().get()
        val root = detail.window.decorView
        assertTrue(text(root, ViewIds.tvTripNumber).contains(trip.path("movementRef").asText()))
        // The end station is awaited; the start station is read only after that.
        assertTrue(awaitMain(10_000) { text(root, ViewIds.tvEndStationName) == "Uzupis" })
        assertEquals("Gedimino prospektas", text(root, ViewIds.tvStartStationName))

        root.findViewById<View>(ViewIds.tvLearnMore).performClick() // the server's reward rules
        assertTrue(awaitMain(10_000) {
            Screens.frame()
            // The reward rules dialog must list exactly three rows.
            ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(ViewIds.rewardsRecyclerView)?.childCount == 3
        })
        root.findViewById<View>(ViewIds.ivRefresh).performClick() // a claim about this trip
        assertEquals(FaqsActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun tripsOlderThanAWeekAreListedToo() {
        val account = Riders.subscribed("older@example.com")
        // Twenty days back puts this trip outside the last week; the second ride stays recent, so
        // two rows are expected.
        backdate(Riders.ride(account, from = 1, to = 2).path("id").asText(), days = 20)
        Riders.ride(account, from = 2, to = 3)
        val (_, rows) = openTrips()
        assertEquals(2, rows.size)
    }

    /** Moves the server's trip [id] [days] back, as if it had been ridden then. */
    private fun backdate(id: String, days: Int) {
        // The stored trip is matched by the string form of its id field; first throws if no trip
        // has that id.
        val trip = (Riders.stored("trips") as List<*>).first { Riders.field(it!!, "id").toString() == id }!!
        // Both dates lose days times 86,400,000 ms, for example 1,728,000,000 ms for 20 days, so
        // the trip keeps its duration.
        for (date in listOf("startDate", "endDate")) (Riders.field(trip, date) as Date).time -= TimeUnit.DAYS.toMillis(days.toLong())
    }

    private fun openTrips(): Pair<Activity, List<View>> {
        val launcher = AppLauncher.launch()
        val menu = launcher.findViewById<NavigationView>(R.id.navigation_view).menu
        // The trips item is acted on only once it shows as visible.
        assertTrue(awaitMain(10_000) { menu.findItem(R.id.nav_trips).isVisible })
        menu.performIdentifierAction(R.id.nav_trips, 0)
        var rows = emptyList<View>()
        assertTrue("no trips listed", awaitMain(15_000) {
            val list = Screens.list(launcher) { it is TripsAdapter }
            // rows is reassigned on every poll; children without a trip number view are left out
            // of the count.
            rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(ViewIds.tvTripNumber) != null }
            rows.isNotEmpty()
        })
        return launcher to rows
    }

    /**
     * Throws a NullPointerException if the view has no child with that id.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
