/*
 * Drives a launched activity's map screen for tests. On construction it walks the activity's whole
 * fragment tree to find its one MapFragment and its one SupportMapFragment, then takes the
 * GoogleMap from the latter. Markers and screen points come from the map's private markers field
 * and toScreen method, read by reflection, so pin and tap see whatever the map holds at the moment
 * of the call. The companion launches the app, sets the device's location through Robolectric's
 * location shadow, and holds the named coordinates and the near test that pin lookups use.
 */
package com.telmerio.vls.app.map

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launched app's map screen: its fragment, the stand-in map's markers and taps on the map view. */
class MapScreen private constructor(val launcher: AppCompatActivity) {
    /**
     * single() throws unless exactly one MapFragment exists anywhere in the tree, nested child
     * fragments included.
     */
    val fragment = all(launcher.supportFragmentManager).filterIsInstance<MapFragment>().single()
    private val mapView = all(launcher.supportFragmentManager).filterIsInstance<SupportMapFragment>().single()
    /**
     * Reading an unassigned lateinit throws, so this works only if getMapAsync calls back before
     * it returns.
     */
    val map: GoogleMap = run { lateinit var m: GoogleMap; mapView.getMapAsync { m = it }; m }

    @Suppress("UNCHECKED_CAST")
    val markers get() = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<Marker>

    fun pin(at: LatLng): Marker {
        // The marker is looked up again after the wait, because awaitMain returns only whether the
        // condition came true.
        fun find() = markers.firstOrNull { near(it.position, at) }
        // Waits up to 15 s, and on failure puts every current marker position in the message.
        assertTrue("pins: ${markers.map { it.position }}", awaitMain(15_000) { find() != null })
        return find()!!
    }

    /** Taps the map view [above] px over the point (a pin is drawn above its position). */
    fun tap(at: LatLng, above: Float = 5f) {
        // toScreen gives the pixel as x at index 0 and y at index 1.
        val p = GoogleMap::class.java.getDeclaredMethod("toScreen", LatLng::class.java).apply { isAccessible = true }
            .invoke(map, at) as FloatArray
        val now = SystemClock.uptimeMillis()
        // A single ACTION_UP is dispatched, with its down time and event time both set to now.
        mapView.requireView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p[0], p[1] - above, 0))
    }

    companion object {
        val KATEDROS = LatLng(54.6858, 25.2877)
        val ROTUSE = LatLng(54.6781, 25.2870)
        val GEDIMINO = LatLng(54.6890, 25.2740)
        val STOTIS = LatLng(54.6707, 25.2843)
        val UZUPIS = LatLng(54.6805, 25.2960)

        fun launch() = MapScreen(AppLauncher.launch() as AppCompatActivity)

        /** The device reports [at] as its location, with location on and the permission granted. */
        fun deviceAt(at: LatLng?) {
            val app = RuntimeEnvironment.getApplication()
            // Permissions and the location switches are set even for a null location, so that case
            // leaves location usable but with no fix.
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
            val manager = shadowOf(app.getSystemService(LocationManager::class.java))
            manager.setLocationEnabled(true)
            manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            // With at set to null no location is simulated.
            if (at != null) manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = at.latitude; longitude = at.longitude; time = System.currentTimeMillis(); accuracy = 5f
            })
        }

        /**
         * Sums the absolute latitude and longitude differences in degrees, e.g. 0.00004 + 0.00005
         * = 0.00009 is near, while 0.0005 + 0.0005 = 0.001 is not.
         */
        fun near(a: LatLng, b: LatLng) = Math.abs(a.latitude - b.latitude) + Math.abs(a.longitude - b.longitude) < 1e-4

        /**
         * Depth first, each fragment comes before its children.
         */
        private fun all(manager: FragmentManager): List<Fragment> =
            manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    }
}
