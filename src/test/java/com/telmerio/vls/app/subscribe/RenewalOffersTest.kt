/*
 * Reads a subscribed account's first subscription and the titles of its manual renewal offers from
 * the stub server. It then walks through the drawer's subscriptions list, the subscription detail
 * and its renew button. The renewal offers screen's adapter must list the same titles. Both sides
 * are sorted before comparing, so order is not checked.
 */
package com.telmerio.vls.app.subscribe

import android.view.View
import android.widget.Button
import app.offers.OfferAdapter
import app.subscriptions.SubscriptionsAdapter
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.Screens
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.subscriptions.details.SubscriptionActivity
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A subscription's renew button opens the renewal offers, which list the server's renewal offers of the period. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RenewalOffersTest {
    private val app = RuntimeEnvironment.getApplication() as VLSApplication

    @Test
    fun renewButtonListsTheRenewalOffers() {
        val id = Riders.subscribed("renew@example.com")
        // Id of the account's first subscription, the one whose renewal offers are listed.
        val sub = Riders.get("${Riders.API}/accounts/$id/subscriptions")[0].path("id").asText()
        // Each manual offer id is resolved to its offer's title with a further request.
        val renewals = Riders.get("${Riders.API}/accounts/$id/subscriptions/$sub/renewal-offers")
            .path("manualOffers").map { Riders.get("${Riders.API}/offers/${it.asLong()}").path("title").asText() }

        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_subscriptions, 0)
        val list = Screens.list(launcher) { it is SubscriptionsAdapter }
        // Rows with other view holders are skipped, and the first subscription item is opened.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { list.getChildViewHolder(it) is SubscriptionsAdapter.ItemViewHolder }
        row.performClick()
        val detailIntent = shadowOf(launcher).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, detailIntent.component!!.className)
        val detail = Robolectric.buildActivity(SubscriptionActivity::class.java, detailIntent).setup().get()
        val renew = detail.findViewById<Button>(ViewIds.subscriptionRenewButton)
        // the button shows from the list's period at once; it acts on the loaded details
        val loading = detail.findViewById<View>(ViewIds.loadingBar)
        // The button must be visible and the loading bar gone before the click, within 15 seconds.
        assertTrue(awaitMain(15_000) { renew.visibility == View.VISIBLE && loading.visibility == View.GONE })
        renew.performClick()

        val renewalIntent = shadowOf(detail).nextStartedActivity
        assertEquals(RenewalOffersActivity::class.java.name, renewalIntent.component!!.className)
        val renewal = Robolectric.buildActivity(RenewalOffersActivity::class.java, renewalIntent).setup().get()
        // Waits for the offers adapter whose count equals the server's number of renewal offers.
        val offers = Screens.list(renewal) { it is OfferAdapter && it.itemCount == renewals.size }.adapter as OfferAdapter
        // A null offer title counts as an empty string.
        assertEquals(renewals.sorted(), (0 until offers.itemCount).map { offers.getItem(it).title.orEmpty() }.sorted())
    }
}
