/*
 * Creates a subscribed account with two trips on the stub server, opens the statistics screen from
 * the drawer and reads what the screen draws. tripCount and button find rows of the statistics
 * list by their localized titles. graphLabels captures the text the graph draws by handing it a
 * recording canvas. The week shown first must count both trips, and the previous-week button must
 * bring the count to zero.
 */
package com.telmerio.vls.app.statistics

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Screens
import com.telmerio.vls.ViewIds
import com.telmerio.vls.Riders
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import statistics.StatisticsItem.StatisticsItemType

/** The drawer's statistics item counts the account's trips from the server, week by week. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StatisticsTest {

    @Test
    fun weekCountsTheServersTripsAndThePreviousWeekNone() {
        val account = Riders.subscribed("counter@example.com")
        Riders.ride(account, from = 2, to = 3)
        Riders.ride(account, from = 3, to = 1)
        val launcher = AppLauncher.launch()
        val menu = launcher.findViewById<NavigationView>(R.id.navigation_view).menu
        assertTrue(awaitMain(10_000) { menu.findItem(R.id.nav_statistics).isVisible }) // a signed-in rider, the contract's dashboard
        menu.performIdentifierAction(R.id.nav_statistics, 0)
        val screen = launcher.window.decorView
        // Two rides were recorded, so this week's count must read 2.
        assertTrue(awaitMain(10_000) { tripCount(screen) == "2" })
        assertEquals(listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"), graphLabels(screen)) // the week in order

        val list = screen.findViewById<RecyclerView>(ViewIds.statistics_list) // the duration button, and its unit title
        val duration = list.context.getString(StatisticsItemType.TRIPS_DURATION.titleRes)
        // The duration button is tapped before its unit title is read.
        button(list, StatisticsItemType.TRIPS_DURATION)!!.performClick()
        val unitTitle = screen.findViewById<TextView>(ViewIds.stats_title_unit).text.toString()
        // Fails if the duration title or the unit title still holds a % placeholder, or if the
        // unit title is empty.
        assertFalse(duration.contains("%") || unitTitle.isEmpty() || unitTitle.contains("%"))

        screen.findViewById<ImageButton>(ViewIds.stats_previous).performClick()
        // Both rides fall in the current week, so the week before counts none.
        assertTrue(awaitMain(10_000) { tripCount(screen) == "0" })
    }

    /** The labels the graph draws under its bars, left to right. */
    private fun graphLabels(screen: View): List<String> = mutableListOf<String>().also { labels ->
        screen.findViewById<View>(ViewIds.stats_graph).draw(object : Canvas() {
            // Records each string in drawing order; the canvas has no bitmap, and any other
            // drawing call goes to the plain canvas.
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { labels += text }
        })
    }

    /** The value the trip-count button shows. */
    private fun tripCount(screen: View): String? {
        Screens.frame() // a frame: the list binds its rows
        // Null while the list is not yet in the layout, which keeps a wait polling.
        val list = screen.findViewById<RecyclerView?>(ViewIds.statistics_list) ?: return null
        return button(list, StatisticsItemType.TRIPS_NUMBER)?.findViewById<TextView>(ViewIds.valueTextView)?.text?.toString()
    }

    /** The list's button for [type], found by its title. */
    private fun button(list: RecyclerView, type: StatisticsItemType): View? {
        val title = list.context.getString(type.titleRes)
        // Only attached rows are checked, by exact title text; the result is null if none matches.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(ViewIds.titleTextView).text.toString() == title }
    }
}
