/*
 * Runs the path from map to station against the stub server. openFromMap launches the app, finds
 * the station's marker among the map's pins, taps it, builds the station detail from the started
 * intent and returns its bike list. onFirstBike then picks a menu action on the first bike row.
 * Each test checks the outcome through a dialog or through the server's open-data availability
 * count. bikeItems forces a frame before reading the adapter, so each poll sees rows bound from
 * the latest data.
 */
package com.telmerio.vls.app.station

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.bike.BikeListAdapter
import app.bookingdialog.InvalidPaymentDialog
import app.bookingdialog.NoRewardsDialog
import bike.BikeItem
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.Screens
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.map.MapScreen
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import stubs.server.StubServer

/** The map shows the server's stations; a station pin opens its detail with the server's bikes; booking takes one, unless the rider lacks a card or rewards. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StationTest {
    private val api = "http://127.0.0.1:8089/contracts/vilnius"

    @Test
    fun stationPinOpensDetailWithAvailability() {
        val list = openFromMap(LatLng(54.6781, 25.2870), "Rotuse")
        // Station 2's availability must total 8, the same count the bikes section header shows
        // once its spaces are removed.
        assertEquals(6 + 2, availableBikes(2))
        assertEquals("(8)", sectionCount(list).replace(" ", ""))
        assertTrue(awaitMain(10_000) { bikeItems(list).size == availableBikes(2) })
    }

    @Test
    fun bookingTakesOneBikeFromTheServersStation() {
        val id = Riders.subscribed("booker@example.com")
        Riders.ride(id, from = 1, to = 5) // the bonus station's 10 points: what a booking takes

        val list = openFromMap(LatLng(54.6858, 25.2877), "Katedros aikste")
        val before = availableBikes(1)
        onFirstBike(list, R.id.bookBike)
        assertTrue(awaitMain(10_000) { ShadowDialog.getLatestDialog()?.findViewById<Button>(ViewIds.reserveButton) != null })
        ShadowDialog.getLatestDialog().findViewById<Button>(ViewIds.reserveButton).performClick()
        assertTrue(awaitMain(10_000) { availableBikes(1) == before - 1 })
    }

    @Test
    fun bookingWithoutACardIsRefused() {
        // The stub server is set to accept payments before this rider's subscription process runs.
        StubServer.setPaymentsAccepted(true)
        val id = Riders.completed("nocard@example.com")
        // The subscription is created through a server process, not through the subscribe screens.
        Riders.process(id, """{"type":"CREATE_SUBSCRIPTION","parameters":{"offerId":"1"}}""")
        Riders.signIn("nocard@example.com")
        onFirstBike(openFromMap(LatLng(54.6858, 25.2877), "Katedros aikste"), R.id.bookBike)
        assertTrue(awaitMain(10_000) { ShadowDialog.getLatestDialog() is InvalidPaymentDialog })
    }

    @Test
    fun bookingWithoutEnoughRewardsIsRefused() {
        Riders.subscribed("pointless@example.com")
        val list = openFromMap(LatLng(54.6858, 25.2877), "Katedros aikste")
        val before = availableBikes(1)
        onFirstBike(list, R.id.bookBike)
        assertTrue(awaitMain(10_000) { ShadowDialog.getLatestDialog() is NoRewardsDialog })
        // A refused booking must leave the station's bike count unchanged.
        assertEquals(before, availableBikes(1))
    }

    @Test
    fun releasingABikeNearItsStationStartsATripOnTheServer() {
        val id = Riders.subscribed("rider@example.com")
        // The device is placed at the same point the station pin is looked up by.
        MapScreen.deviceAt(MapScreen.KATEDROS)

        val list = openFromMap(MapScreen.KATEDROS, "Katedros aikste")
        val before = availableBikes(1)
        onFirstBike(list, R.id.releaseBike)
        assertTrue(awaitMain(15_000) { availableBikes(1) == before - 1 })
        // The account's first ongoing trip must start at station 1, the station whose count
        // dropped.
        val trip = json(URL("$api/accounts/$id/trips/ongoing").readText())[0]
        assertEquals(1, trip.path("startStation").asInt())
    }

    private fun openFromMap(at: LatLng, name: String): RecyclerView {
        val launcher = AppLauncher.launch() as androidx.fragment.app.FragmentActivity
        val mapView = all(launcher.supportFragmentManager).filterIsInstance<SupportMapFragment>().single()
        lateinit var map: GoogleMap
        // The next statement reads map at once, so the callback must already have run; otherwise
        // the lateinit read throws.
        mapView.getMapAsync { map = it }
        @Suppress("UNCHECKED_CAST")
        val markers = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<Marker>
        // Matches when the summed latitude and longitude difference is under 1e-4 degrees. For
        // example, a marker at 54.67812, 25.28703 against 54.6781, 25.2870 differs by 0.00005 and
        // matches.
        fun pin() = markers.firstOrNull { Math.abs(it.position.latitude - at.latitude) + Math.abs(it.position.longitude - at.longitude) < 1e-4 }
        assertTrue("pins: ${markers.map { it.position }}", awaitMain(15_000) { pin() != null })
        // toScreen is also reached by reflection and gives the pin's screen point as x then y.
        val p = GoogleMap::class.java.getDeclaredMethod("toScreen", LatLng::class.java).apply { isAccessible = true }
            .invoke(map, pin()!!.position) as FloatArray
        val now = SystemClock.uptimeMillis()
        // Only an up event is sent, at the pin's point moved 5 pixels up; the tap must make the
        // launcher start the station detail for a result.
        mapView.requireView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p[0], p[1] - 5, 0))
        val started = shadowOf(launcher).nextStartedActivityForResult.intent
        assertEquals(StationActivity::class.java.name, started.component!!.className)
        val station = Robolectric.buildActivity(StationActivity::class.java, started).setup().get()
        assertEquals(name, station.findViewById<TextView>(R.id.stationName).text.toString())
        return station.findViewById(R.id.recyclerView)
    }

    /** Picks [action] from the first bike's menu. */
    private fun onFirstBike(list: RecyclerView, action: Int) {
        assertTrue(awaitMain(10_000) { bikeItems(list).isNotEmpty() })
        // Rows without a shown menu button are skipped, and first throws if no such row is
        // attached.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.view.View>(R.id.bikeMenuButton)?.isShown == true }
        row.findViewById<android.view.View>(R.id.bikeMenuButton).performClick()
        // Acts on the popup the menu button just opened, choosing the action by its id.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(action, 0)
    }

    /** Waits for the bikes section, open from the start, to list its bikes; returns the count its header shows. */
    private fun sectionCount(list: RecyclerView): String {
        assertTrue(awaitMain(10_000) { bikeItems(list).isNotEmpty() })
        // The count is read from the first attached child, so the bikes section header must be at
        // the top of the list.
        return list.getChildAt(0).findViewById<TextView>(R.id.sectionCount).text.toString()
    }

    private fun bikeItems(list: RecyclerView): List<BikeItem> {
        Screens.frame() // a frame: rows bind
        val adapter = list.adapter as BikeListAdapter
        // Only BikeItem entries count; any other item, and any null one, is dropped.
        return (0 until adapter.itemCount).mapNotNull { adapter.getItemOrNull(it) as? BikeItem }
    }

    /**
     * Reads the station from the open-data endpoint; a missing field anywhere along the path gives
     * 0.
     */
    private fun availableBikes(station: Int) = json(URL("http://127.0.0.1:8089/opendata/stations/$station?apiKey=k").readText())
        .path("totalStands").path("availabilities").path("bikes").asInt()

    private fun json(text: String) = ObjectMapper().readTree(text)

    /**
     * Depth-first, with each fragment before its children: A holding child B gives [A, B], so a
     * map fragment nested in another is still found.
     */
    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
