/*
 * Follows a station search from the map's action bar to the camera move. Tapping the bar starts
 * SearchMapActivity for a result, and the test builds that activity from the intent. It types
 * queries into the search input and reads the shown station names from the RecyclerView. The
 * result is handed back to the map by hand through receiveResult.
 */
package com.telmerio.vls.app.map.search

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Screens
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.map.MapScreen
import com.telmerio.vls.app.map.MapScreen.Companion.GEDIMINO
import com.telmerio.vls.app.map.MapScreen.Companion.ROTUSE
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The map's search bar opens the search screen; a station found by name is shown on the map when chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchMapTest {

    @Test
    fun chosenStationIsShownOnTheMap() {
        val screen = MapScreen.launch()
        // Waiting for a station pin makes sure stations are loaded before the search.
        screen.pin(ROTUSE)
        // The search bar is a custom view in the support action bar, not part of the fragment.
        val bar = screen.launcher.supportActionBar!!.customView.findViewById<InputText>(ViewIds.searchInputText).editText
        assertTrue(bar.isShown)
        bar.performClick()
        val started = shadowOf(screen.launcher).nextStartedActivityForResult
        assertEquals(SearchMapActivity::class.java.name, started.intent.component!!.className)
        val search = Robolectric.buildActivity(SearchMapActivity::class.java, started.intent).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        val input = search.supportActionBar!!.customView.findViewById<InputText>(ViewIds.searchInputText)

        input.setText("Gedim")
        // "Gedim" must list Gedimino prospektas and leave Rotuse out.
        assertTrue(awaitMain(10_000) { names(list).contains("Gedimino prospektas") && !names(list).contains("Rotuse") })
        input.setText("Rot")
        assertTrue(awaitMain(10_000) { names(list) == listOf("Rotuse") })
        row(list, "Rotuse").performClick()

        assertTrue(search.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        // Until the result is delivered the camera must not be on Rotuse yet, so the later move is
        // caused by the result.
        assertFalse(MapScreen.near(screen.map.cameraPosition.target, ROTUSE))
        // Robolectric does not route the result by itself; this passes the search's code and
        // intent to the map activity.
        shadowOf(screen.launcher).receiveResult(started.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        assertTrue(awaitMain(10_000) { MapScreen.near(screen.map.cameraPosition.target, ROTUSE) })
        assertFalse(MapScreen.near(screen.map.cameraPosition.target, GEDIMINO))
    }

    private fun rows(list: RecyclerView): List<View> {
        // Screens.frame() runs before the children are read, so each read sees the list after that
        // call.
        Screens.frame()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Rows without a station name, or whose name view is hidden, are left out.
     */
    private fun names(list: RecyclerView) = rows(list).mapNotNull { it.findViewById<TextView>(ViewIds.stationName)?.takeIf { v -> v.isShown }?.text?.toString() }

    /**
     * Matches by substring; first() throws if no row holds the name.
     */
    private fun row(list: RecyclerView, name: String) = rows(list).first { it.findViewById<TextView>(ViewIds.stationName)?.text?.contains(name) == true }
}
