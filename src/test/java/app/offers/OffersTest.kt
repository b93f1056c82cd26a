package app.offers

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.app.offers.OffersActivity
import com.telmerio.vls.vilnius.R
import java.net.URL
import java.time.Duration
import offergroups.GetAllOffersGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    private val api = "http://127.0.0.1:8089/contracts/vilnius"

    @Test
    fun offersItemListsTheServersOffers() {
        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_offers, 0)
        val groups = ObjectMapper().readTree(URL("$api/offers/groups"))
        val groupList = await(launcher) { it is GetAllOffersGroup && it.itemCount == groups.size() }
        groupList.getChildAt(0).performClick()

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(OffersActivity::class.java.name, started.component!!.className)
        val offers = Robolectric.buildActivity(OffersActivity::class.java, started).setup().get()
        val group = groups[0].path("id").asLong()
        val expected = ObjectMapper().readTree(URL("$api/offers?groupId=$group")).map { it.path("title").asText() }
        val adapter = await(offers) { it is OfferAdapter && it.itemCount == expected.size }.adapter as OfferAdapter
        assertEquals(expected, (0 until adapter.itemCount).map { adapter.getItem(it).title })
    }

    private fun await(activity: Activity, match: (RecyclerView.Adapter<*>) -> Boolean): RecyclerView {
        var found: RecyclerView? = null
        assertTrue("no matching list", AppLauncher.awaitMain(15_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame: the lists lay out their rows
            found = lists(activity.window.decorView).firstOrNull { list -> list.adapter?.let(match) == true }
            found != null && found!!.childCount > 0
        })
        return found!!
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }
}
