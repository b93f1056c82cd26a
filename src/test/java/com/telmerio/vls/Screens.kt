package com.telmerio.vls

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.vls.AppLauncher.awaitMain
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Finding what a screen shows, frame by frame, as a user waits for it. */
object Screens {
    /** A frame of the main looper: lists lay out and bind their rows. */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * The screen's list whose adapter matches, once it shows rows that are its adapter's: no change waits for the
     * next layout (a row then takes no tap) and no row is still animating in or out.
     */
    fun list(activity: Activity, match: (RecyclerView.Adapter<*>) -> Boolean): RecyclerView {
        var found: RecyclerView? = null
        assertTrue("no matching list", awaitMain(15_000) {
            frame()
            found = lists(activity.window.decorView).firstOrNull { list -> list.adapter?.let(match) == true }
            found?.let { it.childCount > 0 && !it.hasPendingAdapterUpdates() && it.itemAnimator?.isRunning != true } == true
        })
        return found!!
    }

    /** Taps the button once it shows enabled. */
    fun click(activity: Activity, button: Int) {
        assertTrue("no button ${activity.resources.getResourceEntryName(button)}",
            awaitMain(15_000) { frame(); activity.findViewById<Button>(button)?.let { it.isShown && it.isEnabled } == true })
        activity.findViewById<Button>(button).performClick()
    }

    /** The shown text view that reads [text], or null. */
    fun text(activity: Activity, text: String): android.widget.TextView? = views(activity.window.decorView)
        .filterIsInstance<android.widget.TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }
}
