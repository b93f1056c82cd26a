/*
 * Checks the map screen's behaviour end to end on a launched app. Icons are compared as bitmaps,
 * so a pin's look stands for the count it shows. Taps go to the fragment's buttons and the filter
 * popup, and each effect is awaited on the main looper. Location cases set the device first with
 * MapScreen.deviceAt. Account cases set up a rider on the stub server before launch, then follow
 * the activities the alert starts.
 */
package com.telmerio.vls.app.map

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getSelectedNavigationItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.map.MapScreen.Companion.GEDIMINO
import com.telmerio.vls.app.map.MapScreen.Companion.KATEDROS
import com.telmerio.vls.app.map.MapScreen.Companion.STOTIS
import com.telmerio.vls.app.map.MapScreen.Companion.UZUPIS
import com.telmerio.vls.app.navigation.NavigationActivity
import com.telmerio.vls.app.station.StationActivity
import com.telmerio.vls.app.subscribe.RenewalOffersActivity
import com.telmerio.vls.vilnius.R
import java.util.concurrent.TimeUnit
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import ui.dialog.ConfirmDialog

/** The map's pin modes, the locate buttons that use the device's location, and the account's alert on the map. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapTest {

    @Test
    fun placesModeShowsFreeStandsInsteadOfBikes() {
        val screen = MapScreen.launch()
        // A pin's icon is drawn as a bitmap, so two pins whose bitmaps are the same show the same
        // figure.
        fun icon(at: LatLng) = screen.pin(at).icon!!.getBitmap(screen.launcher)
        // bikes: Stotis 4, Uzupis 4, Gedimino 12; free stands: Stotis 8, Uzupis 6, Gedimino 8
        assertTrue(icon(STOTIS).sameAs(icon(UZUPIS)))
        // Bike mode: Stotis matches Uzupis at 4, but differs from Gedimino at 12.
        assertFalse(icon(STOTIS).sameAs(icon(GEDIMINO)))
        // This bike-mode bitmap is the reference for the switch and for the switch back.
        val bikes = icon(STOTIS)
        screen.fragment.requireView().findViewById<View>(R.id.placesButton).performClick()
        // Waits for the icons to be redrawn before comparing them in places mode.
        assertTrue(awaitMain(10_000) { !icon(STOTIS).sameAs(bikes) })
        // Places mode: Stotis 8 now matches Gedimino 8, and differs from Uzupis 6.
        assertTrue(icon(STOTIS).sameAs(icon(GEDIMINO)))
        assertFalse(icon(STOTIS).sameAs(icon(UZUPIS)))
        screen.fragment.requireView().findViewById<View>(R.id.bikesButton).performClick()
        assertTrue(awaitMain(10_000) { icon(STOTIS).sameAs(bikes) })
    }

    @Test
    fun parksFilterTogglesParkPins() {
        val screen = MapScreen.launch()
        screen.pin(KATEDROS)
        // A park pin's position, checked with MapScreen.near and not as a station constant.
        val park = LatLng(54.6712, 25.2836)
        // Only a visible marker counts, so a hidden park marker reads as not shown.
        fun parkShown() = screen.markers.any { it.isVisible && MapScreen.near(it.position, park) }
        screen.fragment.requireView().findViewById<View>(R.id.filterButton).performClick()
        // The filter list lives in the most recently shown popup window, not in the fragment's
        // view.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(ViewIds.filterList)
        // The row is looked up again on each call, after waiting for rows, because the list may
        // rebind its children after a click; single() throws unless exactly one row carries the
        // parking label.
        val parks = { awaitMain(2_000) { list.childCount > 0 }
            (0 until list.childCount).map { list.getChildAt(it) }.single { texts(it).contains(screen.launcher.getString(R.string.filter_map_station_parking)) } }
        parks().performClick()
        assertTrue(awaitMain(10_000) { parkShown() })
        parks().performClick()
        assertTrue(awaitMain(10_000) { !parkShown() })
        // Station pins must still be present after the parks are hidden again.
        screen.pin(KATEDROS)
    }

    @Test
    fun locateOpensTheStationNearestToTheDevice() {
        // The device lies 0.0005 degrees north and 0.0005 east of STOTIS, so the test expects
        // Stotis to be the station that opens.
        MapScreen.deviceAt(LatLng(54.6712, 25.2848))
        val screen = MapScreen.launch()
        screen.pin(STOTIS)
        // The screen selects a station by itself once it knows the location; the test waits for
        // that.
        assertTrue(awaitMain(10_000) { screen.fragment.mapController.selection != null })
        // Moves the camera away first, so that the later return to the device can be seen.
        screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(GEDIMINO, 15f))
        screen.fragment.requireView().findViewById<View>(ViewIds.locationButton).performClick()
        assertTrue(awaitMain(10_000) { MapScreen.near(screen.map.cameraPosition.target, LatLng(54.6712, 25.2848)) })

        screen.fragment.requireView().findViewById<View>(R.id.magicButton).performClick()
        // The station screen is started for a result; the test takes its intent and builds the
        // activity by hand.
        val started = shadowOf(screen.launcher).nextStartedActivityForResult.intent
        assertEquals(StationActivity::class.java.name, started.component!!.className)
        val station = Robolectric.buildActivity(StationActivity::class.java, started).setup().get()
        assertEquals("Stotis", station.findViewById<TextView>(R.id.stationName).text.toString())
    }

    @Test
    fun locateWithoutAKnownLocationSaysSo() {
        // Location is on and permitted but has no fix.
        MapScreen.deviceAt(null)
        val screen = MapScreen.launch()
        screen.pin(STOTIS)
        screen.fragment.requireView().findViewById<View>(R.id.magicButton).performClick()
        // Takes the last ConfirmDialog still showing, so dialogs already dismissed are ignored.
        val shown = { ShadowDialog.getShownDialogs().filterIsInstance<ConfirmDialog>().lastOrNull { it.isShowing } }
        assertTrue(awaitMain(5_000) { shown() != null })
        assertEquals(screen.launcher.getString(R.string.unavailable_location), shown()!!.findViewById<TextView>(R.id.messageText).text.toString())
        // No station screen may be started when no location is known.
        assertEquals(null, shadowOf(screen.launcher).nextStartedActivityForResult)
    }

    @Test
    fun rejectedPaymentAlertOpensThePayments() {
        val id = Riders.withCard("unpaid@example.com")
        // Set before the purchase, so the subscription's payment is rejected.
        StubServer.setPaymentsAccepted(false)
        Riders.process(id, """{"type":"SHORT_TERM_SUBSCRIPTION_V2","parameters":{"offerId":"2"}}""")
        Riders.signIn("unpaid@example.com")
        val screen = MapScreen.launch()
        val alert = screen.fragment.requireView().findViewById<View>(R.id.paymentView)
        assertTrue(awaitMain(10_000) { alert.isShown })
        alert.performClick()
        // Drains the started-activity queue until it finds NavigationActivity; first() throws if
        // the queue runs out.
        val started = generateSequence { shadowOf(screen.launcher).nextStartedActivity }
            .first { it.component?.className == NavigationActivity::class.java.name }
        assertEquals(R.id.nav_payments, started.extras!!.getSelectedNavigationItem())
    }

    @Test
    fun expiringSubscriptionAlertOpensItsRenewalOffers() {
        val id = Riders.withCard("expiring@example.com")
        val start = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(360) // a yearly subscription with 5 days left
        Riders.process(id, """{"type":"LONG_TERM_SUBSCRIPTION_V2","parameters":{"offerId":"3","startDate":"$start"}}""")
        Riders.signIn("expiring@example.com")
        val screen = MapScreen.launch()
        val alert = screen.fragment.requireView().findViewById<View>(R.id.paymentView)
        assertTrue(awaitMain(10_000) { alert.isShown })
        alert.performClick()
        val renewal = RenewalOffersActivity::class.java.name
        // Each retry drains the queue, so activities started before the renewal screen are thrown
        // away.
        assertTrue(awaitMain(10_000) {
            generateSequence { shadowOf(screen.launcher).nextStartedActivity }.any { it.component?.className == renewal }
        })
    }

    /**
     * Collects the text of every TextView under v, depth first; views that are neither a ViewGroup
     * nor a TextView add nothing.
     */
    private fun texts(v: View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())
}
