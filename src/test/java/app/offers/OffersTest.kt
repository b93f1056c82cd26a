/*
 * Opens the drawer's offers item on the launched app and reads the expected groups and offers
 * straight from the stub server. It then checks that both screens list the same items. Tapping the
 * first group must start OffersActivity. Robolectric only records that intent, so the test builds
 * the activity from it by hand.
 */
package app.offers

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.Screens
import com.telmerio.vls.app.offers.OffersActivity
import com.telmerio.vls.vilnius.R
import java.net.URL
import offergroups.GetAllOffersGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer's offers item lists the server's offer groups; a group opens the offers screen with its offers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OffersTest {
    /**
     * Port 8089 is TestVLSApplication.PORT, where the stub server listens.
     */
    private val api = "http://127.0.0.1:8089/contracts/vilnius"

    @Test
    fun offersItemListsTheServersOffers() {
        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_offers, 0)
        val groups = ObjectMapper().readTree(URL("$api/offers/groups"))
        // Matches on adapter type and item count, so the wait ends only once every server group is
        // bound and settled. The click below then lands on a real row.
        val groupList = Screens.list(launcher) { it is GetAllOffersGroup && it.itemCount == groups.size() }
        groupList.getChildAt(0).performClick()

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(OffersActivity::class.java.name, started.component!!.className)
        val offers = Robolectric.buildActivity(OffersActivity::class.java, started).setup().get()
        val group = groups[0].path("id").asLong()
        // Titles are kept in server order. The comparison below is order-sensitive, so the adapter
        // must keep that order.
        val expected = ObjectMapper().readTree(URL("$api/offers?groupId=$group")).map { it.path("title").asText() }
        val adapter = Screens.list(offers) { it is OfferAdapter && it.itemCount == expected.size }.adapter as OfferAdapter
        assertEquals(expected, (0 until adapter.itemCount).map { adapter.getItem(it).title })
    }
}
