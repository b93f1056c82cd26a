/*
 * Launches the app, finds the map fragment, and reaches into GoogleMap through reflection on its
 * declared markers field and toScreen method. It polls until a marker lies at the shop's
 * coordinates, projects that marker to screen pixels and dispatches an ACTION_UP just above it on
 * the map's view. The intent started by that tap builds ShopActivity, whose name and address must
 * match the server's shop.
 */
package com.telmerio.vls.app.shop.detail

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Screens
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The map shows the server's shops; a shop pin opens its detail with the server's name and address. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShopTest {

    @Test
    fun shopPinOpensItsDetail() {
        val launcher = AppLauncher.launch() as FragmentActivity
        val mapView = all(launcher.supportFragmentManager).filterIsInstance<SupportMapFragment>().single()
        lateinit var map: GoogleMap
        // map is read on the next line, so the callback must already have run; otherwise the
        // lateinit read throws.
        mapView.getMapAsync { map = it }
        @Suppress("UNCHECKED_CAST")
        val markers = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<Marker>
        val at = LatLng(54.6790, 25.2800) // the server's "Dviraciu centras"
        // Matches on the sum of latitude and longitude differences in degrees; offsets of 0.00004
        // and 0.00005 sum to 0.00009, under 1e-4.
        fun pin() = markers.firstOrNull { Math.abs(it.position.latitude - at.latitude) + Math.abs(it.position.longitude - at.longitude) < 1e-4 }
        assertTrue("pins: ${markers.map { it.position }}", awaitMain(15_000) { pin() != null })
        // toScreen's result is read as x at index 0 and y at index 1.
        val p = GoogleMap::class.java.getDeclaredMethod("toScreen", LatLng::class.java).apply { isAccessible = true }
            .invoke(map, pin()!!.position) as FloatArray
        val now = SystemClock.uptimeMillis()
        // Only an ACTION_UP is sent, with no preceding ACTION_DOWN, at 5 pixels above the
        // projected point.
        mapView.requireView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p[0], p[1] - 5, 0))

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, started.component!!.className)
        val shop = Robolectric.buildActivity(ShopActivity::class.java, started).setup().get()
        // The detail fills its fields after loading, so the name is polled before the exact
        // checks.
        assertTrue(awaitMain(10_000) { Screens.frame(); shop.findViewById<TextView>(R.id.nameText).text.isNotEmpty() })
        assertEquals("Dviraciu centras", shop.findViewById<TextView>(R.id.nameText).text.toString())
        assertEquals("Pylimo g. 12 - 01118 Vilnius", shop.findViewById<TextView>(R.id.addressText).text.toString())
    }

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
