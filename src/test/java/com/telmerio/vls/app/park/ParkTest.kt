/*
 * Checks the park screen reached from a park pin on the map. openFromMap finds the map and its
 * markers by reflection, as MapScreen does, zooms onto the park, taps just above its pin, and
 * builds the ParkActivity it starts. openPark first sets up a rider, an optional park pass and a
 * device location, then presses the open button. The stub server's list of riders who opened park
 * 1 shows whether the open went through.
 */
package com.telmerio.vls.app.park

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.ui.dialog.NoSubscriptionDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.ViewIds
import com.telmerio.vls.Riders
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** A park pin on the map opens the park screen with the server's details; a rider beside it with a pass for it opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ParkTest {
    private val at = LatLng(54.6712, 25.2836) // the server's secured park 1

    @Test
    fun parkPinOpensTheParkWithTheServersDetails() {
        val park = openFromMap()
        // The details arrive from the server, so the test waits for the address before checking
        // the name.
        assertTrue(awaitMain(10_000) { text(park, ViewIds.parkAddressTextView) == "Gelezinkelio g. 16 - 01100 Vilnius" })
        assertEquals("Stoties dviraciu saugykla", text(park, ViewIds.parkNameTextView))
        assertTrue(park.findViewById<View>(ViewIds.openParkButton).isShown)
    }

    @Test
    fun riderBesideTheParkOpensIt() {
        // 0.0001 degrees north of the park, with the same longitude.
        openPark("near@example.com", at.latitude + 0.0001)
        // Waits for the server to record this rider as having opened park 1.
        assertTrue(awaitMain(8_000) { "near@example.com" in StubServer.start().parkOpenedBy(1) })
    }

    @Test
    fun riderFarFromTheParkIsAskedToComeCloser() {
        // 0.01 degrees north, a hundred times the distance of the rider beside the park.
        openPark("far@example.com", at.latitude + 0.01)
        assertTrue(awaitMain(8_000) { ShadowDialog.getLatestDialog()?.findViewById<View>(ViewIds.proximityAlertText)?.isShown == true })
        assertFalse("far@example.com" in StubServer.start().parkOpenedBy(1))
    }

    @Test
    fun riderWithoutAParkPassIsAskedToSubscribe() {
        openPark("nopass@example.com", at.latitude + 0.0001, parkPass = false)
        assertTrue(awaitMain(8_000) { ShadowDialog.getLatestDialog() is NoSubscriptionDialog })
        val dialog = ShadowDialog.getLatestDialog()
        // The message takes the park product's name as its format argument.
        assertEquals(dialog.context.getString(R.string.you_need_subscription_to_open_park, dialog.context.getString(R.string.park_product_name)),
            dialog.findViewById<TextView>(R.id.messageText).text.toString())
        assertFalse("nopass@example.com" in StubServer.start().parkOpenedBy(1))
    }

    /** A signed-in rider whose device is at [latitude], with a pass for the park unless told, taps the park's open button. */
    private fun openPark(email: String, latitude: Double, parkPass: Boolean = true) {
        // The rider is subscribed before the park pass is added, or in its place when parkPass is
        // false.
        val id = Riders.subscribed(email)
        if (parkPass) {
            // Looks up the server's id for park number 1, which the pass purchase needs.
            val parking = Riders.get("${Riders.API}/parkings?number=1")[0].path("id").asText()
            Riders.process(id, """{"type":"PARKING_SUBSCRIPTION","parameters":{"offerId":"4","parkingId":"$parking"}}""")
        }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val device = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        device.setLocationEnabled(true)
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Unlike MapScreen.deviceAt, this sets no accuracy.
        device.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; longitude = at.longitude; time = System.currentTimeMillis()
        })
        val park = openFromMap()
        assertTrue(awaitMain(10_000) { park.findViewById<View>(ViewIds.openParkButton).isShown })
        park.findViewById<View>(ViewIds.openParkButton).performClick()
    }

    private fun openFromMap(): View {
        val launcher = AppLauncher.launch() as FragmentActivity
        // single() throws unless exactly one SupportMapFragment exists in the tree.
        val mapView = all(launcher.supportFragmentManager).filterIsInstance<SupportMapFragment>().single()
        lateinit var map: GoogleMap
        // Works only if the callback runs before getMapAsync returns; reading map unassigned
        // throws.
        mapView.getMapAsync { map = it }
        @Suppress("UNCHECKED_CAST")
        val markers = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<Marker>
        // Sum of degree differences below 1e-5, ten times tighter than MapScreen.near; e.g.
        // 0.000004 + 0.000004 = 0.000008 matches.
        fun pin() = markers.firstOrNull { Math.abs(it.position.latitude - at.latitude) + Math.abs(it.position.longitude - at.longitude) < 1e-5 }
        assertTrue("pins: ${markers.map { it.position }}", awaitMain(15_000) { pin() != null })
        // At zoom 19 the test then waits for the park marker to report itself visible.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(at, 19f)) // the user zooms in on it
        assertTrue(awaitMain(5_000) { pin()?.isVisible == true })

        val p = GoogleMap::class.java.getDeclaredMethod("toScreen", LatLng::class.java).apply { isAccessible = true }
            .invoke(map, pin()!!.position) as FloatArray
        val now = SystemClock.uptimeMillis()
        // 5 px above the pin's position, the same offset as MapScreen.tap's default.
        mapView.requireView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p[0], p[1] - 5, 0))
        // The park screen is started for a result; its intent is used to build it.
        val started = shadowOf(launcher).nextStartedActivityForResult.intent
        assertEquals(ParkActivity::class.java.name, started.component!!.className)
        // Returns the whole window's decor view, so callers can find any view of the park screen.
        return Robolectric.buildActivity(ParkActivity::class.java, started).setup().get().window.decorView
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Depth first, each fragment comes before its children.
     */
    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
