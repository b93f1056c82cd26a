/*
 * Places the device at a fixed point, launches the map, pins the Rotuse station and asks the map
 * fragment for its itinerary. It then builds the activity that request started. The shown distance
 * must be within 10 m of the straight-line distance from Location.distanceBetween. The unit text
 * must be the plural for that count. The route must list at least one instruction.
 */
package com.telmerio.vls.app.itinerary

import android.location.Location
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.map.model.MapGroup
import app.map.model.MapItem
import com.google.android.gms.maps.model.LatLng
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.app.map.MapScreen
import com.telmerio.vls.app.map.MapScreen.Companion.ROTUSE
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The itinerary screen the map opens for a station routes from the device's location to it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ItineraryTest {

    @Test
    fun itineraryToAStationShowsTheRouteFromTheDevice() {
        val device = LatLng(54.6712, 25.2848)
        MapScreen.deviceAt(device)
        val screen = MapScreen.launch()
        screen.pin(ROTUSE)
        // Waits until the pin has selected something before searching the stations group by name.
        assertTrue(awaitMain(10_000) { screen.fragment.mapController.selection != null })
        val station = screen.fragment.mapController.findItem<MapItem.StationItem>(MapGroup.STATIONS) { it.data.name == "Rotuse" }!!
        screen.fragment.showItineraryUI(station)

        val started = shadowOf(screen.launcher).nextStartedActivity
        assertEquals(ItineraryActivity::class.java.name, started.component!!.className)
        val itinerary = Robolectric.buildActivity(ItineraryActivity::class.java, started).setup().get()
        val distance = itinerary.findViewById<TextView>(R.id.distanceValue)
        assertTrue(awaitMain(10_000) { distance.text.isNotEmpty() })
        val metres = FloatArray(1).also { Location.distanceBetween(device.latitude, device.longitude, ROTUSE.latitude, ROTUSE.longitude, it) }[0]
        // The shown text must parse as a plain number, so it cannot carry the unit. It may differ
        // from the computed metres by up to 10.
        assertEquals(metres.toDouble(), distance.text.toString().toDouble(), 10.0)
        assertEquals(itinerary.resources.getQuantityString(R.plurals.itinerary_distance_meters, metres.toInt()),
            itinerary.findViewById<TextView>(R.id.distanceUnit).text.toString())
        val instructions = itinerary.findViewById<RecyclerView>(R.id.instructionsList)
        assertTrue(awaitMain(10_000) { (instructions.adapter?.itemCount ?: 0) > 0 })
        // Adapter items alone do not show that rows are displayed. At least one laid-out child
        // does.
        assertTrue(awaitMain(2_000) { instructions.childCount > 0 })
    }
}
