/*
 * Tests the rating that follows a ride's end. rideEnded ends a trip on the server, then hands the
 * launcher a ride-end intent carrying the push's fields. ratingOf waits until a TripEndDialog
 * showing that trip's reference sits anywhere in the launcher's fragment tree. Each test then
 * clicks recommend or don't-recommend and polls the server's bike, found by the trip's bike
 * number, for one rating and the expected status.
 */
package com.telmerio.vls.app.trips.end

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.fasterxml.jackson.databind.JsonNode
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Screens
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.navigation.NavigationActivity
import com.telmerio.vls.Riders
import com.telmerio.vls.app.trips.defects.ReportDefectsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** A ride-end push opens the rating of the trip; the rating, or a defect report, reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TripEndTest {

    @Test
    fun recommendingRatesTheTripsBike() {
        val (launcher, trip) = rideEnded("fan@example.com")
        val dialog = ratingOf(launcher, trip)
        dialog.requireView().findViewById<Button>(ViewIds.recommendButton).performClick()
        // The count reaching 1 shows the rating was stored; the status is checked only after that.
        assertTrue(awaitMain(10_000) { bike(trip).path("rating").path("count").asInt() == 1 })
        assertEquals("AVAILABLE", bike(trip).path("status").asText())
    }

    @Test
    fun defectReportReachesTheServer() {
        val (launcher, trip) = rideEnded("critic@example.com")
        // Not recommending leads to the defect report dialog instead of ending the flow.
        ratingOf(launcher, trip).requireView().findViewById<Button>(ViewIds.dontRecommendButton).performClick()
        var defects: ReportDefectsDialog? = null
        assertTrue(awaitMain(10_000) {
            // The search covers nested fragments, and the poll holds until the defect list has at
            // least one row.
            defects = all(launcher.supportFragmentManager).filterIsInstance<ReportDefectsDialog>().firstOrNull()
            (defects?.view?.findViewById<RecyclerView>(ViewIds.defectsRecyclerView)?.childCount ?: 0) > 0
        })
        val view = defects!!.requireView()
        view.findViewById<RecyclerView>(ViewIds.defectsRecyclerView).getChildAt(0).performClick()
        val submit = view.findViewById<Button>(ViewIds.submitButton)
        // Submit must be enabled once a single defect is picked.
        assertTrue(submit.isEnabled)
        submit.performClick()

        val bikeNumber = trip.path("bikeNumber").asText()
        // Any defect process recorded by the stub server for this bike's number satisfies the
        // check.
        assertTrue(awaitMain(10_000) { StubServer.start().processes("CREATE_BIKE_DEFECT").any { it["bikeNumber"] == bikeNumber } })
        assertTrue(awaitMain(10_000) { bike(trip).path("rating").path("count").asInt() == 1 })
        // A defect report leaves the bike rated once and in maintenance, unlike a recommendation.
        assertEquals("MAINTENANCE", bike(trip).path("status").asText())
    }

    /** A rider's trip ends; the launcher gets the ride-end push's intent as MessagesService builds it. */
    private fun rideEnded(email: String): Pair<FragmentActivity, JsonNode> {
        // Stations 1 and 4 match the start and end numbers placed in the push data below.
        val trip = Riders.ride(Riders.subscribed(email), from = 1, to = 4)
        val launcher = AppLauncher.launch() as FragmentActivity
        // Every value is a string, so each one goes in as a String extra; the numbers, names and
        // references come from the trip the server returned.
        val data = mapOf(
            "type" to "RIDE_END", "accountEmail" to email, "subscriptionId" to trip.path("subscriptionId").asText(),
            "subscriptionRef" to trip.path("subscriptionRef").asText(), "tripRef" to trip.path("movementRef").asText(),
            "tripId" to trip.path("id").asText(), "startStationNumber" to "1", "startStationName" to "Katedros aikste",
            "startDateTime" to trip.path("startDateTime").asText(), "endStationNumber" to "4", "endStationName" to "Stotis",
            "endDateTime" to trip.path("endDateTime").asText(), "bikeNumber" to trip.path("bikeNumber").asText(),
            "invoiceAmount" to "0", "isBonus" to "false", "motorized" to "false", "batteryChargeLevel" to "0",
            "rewardsSpent" to "0", "rewardsEarned" to "0", "invoiceTotalAmount" to "0", "invoiceReductionAmount" to "0",
            "rewardsTotal" to "0", "duration" to trip.path("duration").asText())
        val push = Intent(launcher, NavigationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        data.forEach { (key, value) -> push.putExtra(key, value) }
        // The intent is delivered to the running launcher as a new intent, so no second activity
        // is started.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(launcher, push)
        return launcher to trip
    }

    private fun ratingOf(launcher: FragmentActivity, trip: JsonNode): TripEndDialog {
        var dialog: TripEndDialog? = null
        assertTrue("no rating shown", awaitMain(10_000) {
            Screens.frame()
            dialog = all(launcher.supportFragmentManager).filterIsInstance<TripEndDialog>().firstOrNull()
            // The dialog counts only once its trip number contains this trip's reference, so a
            // dialog for another trip keeps the poll going.
            dialog?.view?.findViewById<TextView>(ViewIds.tripNumberTextView)?.text?.contains(trip.path("movementRef").asText()) == true
        })
        return dialog!!
    }

    /**
     * The bike is looked up by number, and the first match is used.
     */
    private fun bike(trip: JsonNode) = Riders.get("${Riders.API}/bikes?number=${trip.path("bikeNumber").asText()}")[0]

    /**
     * Depth-first: each fragment is followed by every fragment beneath it, through the child
     * managers.
     */
    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
