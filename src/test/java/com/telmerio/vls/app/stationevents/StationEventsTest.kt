/*
 * Opens the station events screen from the map's service-info menu item and checks it against the
 * events stored on the stub server. The first test finds an event row by its title and opens its
 * detail dialog. The second adds 100 events to the server's store in place and checks that
 * scrolling to the end loads a second page. It then removes those events again.
 */
package com.telmerio.vls.app.stationevents

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.Screens
import com.telmerio.vls.app.map.MapScreen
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
import ui.dialog.ConfirmDialog
import java.util.UUID

/** The map's "service info" menu item lists the server's station events; an event opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StationEventsTest {

    private fun openEvents(): RecyclerView {
        val screen = MapScreen.launch()
        assertTrue(shadowOf(screen.launcher).clickMenuItem(R.id.action_info_service))
        val started = shadowOf(screen.launcher).nextStartedActivity
        assertEquals("com.telmerio.vls.app.stationevents.StationEventsActivity", started.component!!.className)
        // The activity class is resolved from the started intent's class name, and the activity is
        // built from that same intent.
        val events = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
        return events.findViewById(R.id.eventsList)
    }

    @Test
    fun mapMenuListsTheServersStationEvents() {
        val list = openEvents()
        // Only rows attached to the list are searched, matched by their title text.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.detailTitle)?.text == "Works at Stotis" }
        assertTrue(awaitMain(10_000) { Screens.frame(); rows().size == 1 })

        rows().single().performClick()
        // The most recent ConfirmDialog still showing, or null while none is.
        val shown = { ShadowDialog.getShownDialogs().filterIsInstance<ConfirmDialog>().lastOrNull { it.isShowing } }
        assertTrue(awaitMain(5_000) { shown() != null })
        assertEquals("The station keeps running with fewer stands during works.",
            shown()!!.findViewById<TextView>(R.id.detailDescription).text.toString())
    }

    @Test
    fun scrollingToTheEndAddsTheNextPageBelowTheFirst() {
        @Suppress("UNCHECKED_CAST")
        val stored = Riders.stored("stationEvents") as MutableList<Map<String, Any>>
        // Each copy is the first stored event with a fresh random id, so all 100 differ from each
        // other and from the original.
        val extra = (1..100).map { stored.first() + mapOf("id" to UUID.randomUUID().toString()) }
        stored += extra
        try {
            val list = openEvents()
            // The first page must stop at exactly 100 rows even though more are stored, so a next
            // page exists.
            assertTrue(awaitMain(10_000) { Screens.frame(); list.adapter!!.itemCount == 100 })
            list.scrollToPosition(99)
            assertTrue(awaitMain(10_000) { Screens.frame(); list.adapter!!.itemCount == 101 })
        } finally {
            // Runs even when an assertion fails. Because each id is unique, it removes exactly the
            // added copies and the store keeps its earlier events.
            stored -= extra
        }
    }
}
