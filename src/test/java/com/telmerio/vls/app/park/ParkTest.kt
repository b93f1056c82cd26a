package com.telmerio.vls.app.park

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A park pin on the map opens the park screen with the server's details of that park. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ParkTest {

    @Test
    fun parkPinOpensTheParkWithTheServersDetails() {
        val at = LatLng(54.6712, 25.2836) // the server's secured park 1
        val launcher = AppLauncher.launch() as FragmentActivity
        val mapView = all(launcher.supportFragmentManager).filterIsInstance<SupportMapFragment>().single()
        lateinit var map: GoogleMap
        mapView.getMapAsync { map = it }
        @Suppress("UNCHECKED_CAST")
        val markers = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<Marker>
        fun pin() = markers.firstOrNull { Math.abs(it.position.latitude - at.latitude) + Math.abs(it.position.longitude - at.longitude) < 1e-5 }
        assertTrue("pins: ${markers.map { it.position }}", awaitMain(15_000) { pin() != null })
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(at, 19f)) // the user zooms in on it
        assertTrue(awaitMain(5_000) { pin()?.isVisible == true })

        val p = GoogleMap::class.java.getDeclaredMethod("toScreen", LatLng::class.java).apply { isAccessible = true }
            .invoke(map, pin()!!.position) as FloatArray
        val now = SystemClock.uptimeMillis()
        mapView.requireView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p[0], p[1] - 5, 0))
        val started = shadowOf(launcher).nextStartedActivityForResult.intent
        assertEquals(ParkActivity::class.java.name, started.component!!.className)

        val park = Robolectric.buildActivity(ParkActivity::class.java, started).setup().get().window.decorView
        assertTrue(awaitMain(10_000) { text(park, ViewIds.parkAddressTextView) == "Gelezinkelio g. 16 - 01100 Vilnius" })
        assertEquals("Stoties dviraciu saugykla", text(park, ViewIds.parkNameTextView))
        assertTrue(park.findViewById<View>(ViewIds.openParkButton).isShown)
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
