package com.telmerio.vls.app.map

import android.Manifest
import android.bluetooth.BluetoothManager
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.gms.maps.model.LatLng
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.lock.BikeLocks

/** The ride's Bluetooth actions on the map, on the lock stand-in: the stop minute pairs the lock, a shut lock opens from the banner, the stop-trip state's force unlock ends its session and opens it; the overflow hands the bike to a station's overflow; the panel shows the trip buttons only in its stop-trip state. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [BikeLocks.Create::class], instrumentedPackages = ["com.polidea.rxandroidble2"])
class StopMinuteTest {

    @Test
    fun stopMinutePairsTheBikesLockAndTheBannerOpensItOnceShut() {
        val (view, lock) = pairedLock("pause@bikes.invalid")
        lock.shut()
        val banner = view.findViewById<TextView>(R.id.magicText)
        val unlock = app.getString(R.string.map_ongoing_trip_unlock, app.getString(R.string.product_name))
        assertTrue(awaitMain(10_000) { banner.text.toString() == unlock })
        view.findViewById<View>(R.id.magicButton).performClick()
        assertTrue(awaitMain(10_000) { lock.state.value == 1.toByte() })
        assertEquals(BikeLocks.COMMAND to "1", lock.written.last())
        assertTrue(awaitMain(10_000) { banner.text.toString() == app.getString(R.string.map_make_stop) })
    }

    @Test
    fun tripButtonsShowOnlyInTheRidesStopTripState() {
        fun tripButtons(view: View) = listOf(R.id.stopTripStateButton, R.id.endTripButton, R.id.forceUnlockButton).map { view.findViewById<View>(it) }
        MapScreen.deviceAt(MapScreen.KATEDROS)
        assertTrue(tripButtons(MapScreen.launch().fragment.requireView()).none { it.isShown })
        val (view) = onRide("stops@bikes.invalid", at = MapScreen.KATEDROS)
        assertTrue(awaitMain(15_000) { view.findViewById<View>(R.id.stopMinuteButton).isShown })
        assertTrue(tripButtons(view).none { it.isShown })
        view.findViewById<View>(R.id.magicButton).performClick()
        val panel = view.findViewById<MotionLayout>(R.id.magicLayout)
        assertTrue(awaitMain(10_000) { panel.currentState == R.id.showStopTrip && tripButtons(view).all { it.isShown } })
    }

    @Test
    fun forceUnlockEndsTheLocksSessionThenOpensIt() {
        val (view, lock) = pairedLock("stuck@bikes.invalid")
        val token = lock.written.first().second
        view.findViewById<View>(R.id.magicButton).performClick() // the stop-trip state, with its force unlock
        val forceUnlock = view.findViewById<View>(R.id.forceUnlockButton)
        assertTrue(awaitMain(10_000) { forceUnlock.isShown })
        forceUnlock.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.forceUnlockButton).performClick()
        assertTrue(awaitMain(15_000) { lock.written.takeLast(2) == listOf(BikeLocks.BIKE_ID to token, BikeLocks.COMMAND to "1") })
    }

    @Test
    fun overflowPairsTheLockThenHandsTheBikeToTheNearStationsOverflow() {
        val (view, lock, trip) = onRide("overflow@bikes.invalid", at = MapScreen.ROTUSE)
        val overflow = view.findViewById<View>(R.id.overflowButton)
        assertTrue(awaitMain(15_000) { overflow.isShown })
        overflow.performClick()
        val rotuse = String(byteArrayOf(0, 0, 0, 2))
        assertTrue(awaitMain(15_000) { lock.written.toList() == listOf(BikeLocks.SESSION to trip.path("token").asText(), BikeLocks.DISTANCE to rotuse) })
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** A rider on a trip whose bike's lock the map's stop minute has paired: the map's view and the lock. */
    private fun pairedLock(email: String): Pair<View, BikeLocks.Lock> {
        val (view, lock, trip) = onRide(email, at = MapScreen.KATEDROS)
        val stopMinute = view.findViewById<View>(R.id.stopMinuteButton)
        assertTrue(awaitMain(15_000) { stopMinute.isShown })
        stopMinute.performClick()
        assertTrue(awaitMain(15_000) { lock.written.contains(BikeLocks.SESSION to trip.path("token").asText()) })
        assertTrue(awaitMain(10_000) { view.findViewById<View>(R.id.bluetoothLayout).isEnabled })
        return view to lock
    }

    /** A rider on a trip from station 1, its bike's lock in range, Bluetooth on, the device [at] a place: the map's view, the lock, the trip. */
    private fun onRide(email: String, at: LatLng): Triple<View, BikeLocks.Lock, JsonNode> {
        val id = Riders.subscribed(email)
        val subscription = Riders.get("${Riders.API}/accounts/$id/subscriptions")[0].path("id").asText()
        Riders.send("POST", "${Riders.API}/accounts/$id/subscriptions/$subscription/trips", """{"stationNumber":1}""")
        val trip = Riders.get("${Riders.API}/accounts/$id/trips/ongoing")[0]
        val lock = BikeLocks.put("ZCGV_${trip.path("bikeNumber").asInt()}")
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        app.getSystemService(BluetoothManager::class.java).adapter.enable()
        MapScreen.deviceAt(at)
        return Triple(MapScreen.launch().fragment.requireView(), lock, trip)
    }
}
