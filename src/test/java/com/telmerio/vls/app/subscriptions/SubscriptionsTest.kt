/*
 * Drives the subscriptions screens against the server reached through Riders. Each test creates a
 * rider with a subscription, signs them in, launches the app, opens the drawer's subscriptions
 * item and clicks a row. It then rebuilds the activity that the row started from the intent
 * Robolectric recorded. After each action it polls with awaitMain, first the UI and then the
 * server's JSON read back with Riders.get, so the assertions check what the server stored.
 * eBikeRider must run before detail, because detail launches the app only after the rider is
 * signed in; FrameworkViewAnimator is installed for the badge test alone.
 */
package com.telmerio.vls.app.subscriptions

import android.widget.Button
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.Riders
import com.telmerio.vls.Screens
import com.telmerio.vls.ViewIds
import app.subscriptions.SubscriptionsAdapter
import com.telmerio.vls.app.subscribe.SubscribeActivity
import com.telmerio.vls.app.subscribe.chooseOwnCardBadge
import com.telmerio.vls.app.subscribe.changeBadge.ChangeBadgeActivity
import com.telmerio.vls.app.subscriptions.details.SubscriptionActivity
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowViewAnimator

/**
 * The drawer's subscriptions item lists the account's subscription; its detail turns auto-renewal off and on,
 * offers the offer's battery (unless a battery is held) and changes the badge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubscriptionsTest {

    @Test
    fun listedSubscriptionsAutoRenewalIsSwitchedOnTheServer() {
        val id = Riders.withCard("yearly@example.com")
        // The offer starts with tacit resubscription on, so the detail first offers deactivation,
        // then activation.
        Riders.process(id, """{"type":"LONG_TERM_SUBSCRIPTION_V2","parameters":{"offerId":"3","tacitResubscription":"true"}}""")
        Riders.signIn("yearly@example.com")
        // This URL is read again for every check, so each poll sees the server's current state.
        val subs = "${Riders.API}/accounts/$id/subscriptions"
        val ref = Riders.get(subs)[0].path("displayRef").asText()

        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_subscriptions, 0)
        // The predicate picks the list whose adapter is a SubscriptionsAdapter holding at least
        // one item.
        val list = Screens.list(launcher) { it is SubscriptionsAdapter && it.itemCount > 0 }
        // The row is matched by the server's displayRef, not by position, and only among attached
        // children; first throws if none matches.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.subscriptionNumber)?.text?.contains(ref) == true }
        assertEquals("Yearly subscription", row.findViewById<TextView>(R.id.title).text.toString())
        row.performClick()

        // nextStartedActivity takes the intent the click recorded; setup on the rebuilt activity
        // runs it through create, start and resume.
        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(SubscriptionActivity::class.java, started).setup().get()
        // The button is looked up again on every call instead of being captured once.
        val toggle = { detail.findViewById<Button>(ViewIds.subscriptionAutoRenewalButton) }
        // Screens.frame runs on each poll; the deactivate label is the sign that the detail has
        // loaded the subscription with renewal on.
        assertTrue(awaitMain(15_000) { Screens.frame(); toggle().isShown && toggle().text == detail.getString(R.string.deactivate_renewal_btn) })
        toggle().performClick()
        // Only deactivation asks for confirmation; the reactivation below goes straight to the
        // server check.
        assertTrue(awaitMain(10_000) { ShadowDialog.getLatestDialog()?.findViewById<Button>(ViewIds.renewalOkButton) != null })
        ShadowDialog.getLatestDialog().findViewById<Button>(ViewIds.renewalOkButton).performClick()
        assertTrue(awaitMain(15_000) { !Riders.get(subs)[0].path("periods")[0].path("renewalDetails").path("isAutoRenewal").asBoolean() })

        // The label must flip before the second click, or that click would act on the old state.
        assertTrue(awaitMain(15_000) { Screens.frame(); toggle().text == detail.getString(R.string.activate_renewal_btn) })
        toggle().performClick()
        assertTrue(awaitMain(15_000) { Riders.get(subs)[0].path("periods")[0].path("renewalDetails").path("isAutoRenewal").asBoolean() })
    }

    @Test
    fun batteryOptionOfTheDetailBuysTheBattery() {
        val id = eBikeRider("battery@example.com")
        val detail = detail("Yearly e-bike subscription")
        val option = detail.findViewById<Button>(ViewIds.subscriptionBatteryOptionButton)
        assertTrue(awaitMain(15_000) { Screens.frame(); option.isShown })
        option.performClick()
        // The detail starts the purchase for a result, so the plain started-activity queue is not
        // the one used here.
        val started = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(SubscribeActivity::class.java.name, started.component!!.className)
        val subscribe = Robolectric.buildActivity(SubscribeActivity::class.java, started).setup().get()
        Screens.click(subscribe, R.id.validateStep1Button)
        Screens.click(subscribe, R.id.validateStep5Button)
        Screens.click(subscribe, R.id.navigateMapButton)
        val types = Riders.get("${Riders.API}/accounts/$id/subscriptions").map { it.path("type").asText() }
        // Comparing whole lists checks both the count and the order: the long-term subscription
        // first, then the new battery one.
        assertEquals(listOf("LT", "BATTERY"), types)
    }

    @Test
    fun batteryHolderIsNotOfferedTheBattery() {
        val id = eBikeRider("holder@example.com")
        // The battery subscription exists before the app opens, so the detail loads it on its
        // first fetch.
        Riders.process(id, """{"type":"BATTERY_SUBSCRIPTION","parameters":{"offerId":"40"}}""")
        val detail = detail("Yearly e-bike subscription")
        // Waiting for the badge name means the battery button below is hidden because of the
        // loaded data, not because loading is unfinished.
        assertTrue(awaitMain(15_000) { Screens.frame(); detail.findViewById<TextView>(ViewIds.badgeNameTextView).text == "Mobile badge" }) // loaded
        assertFalse(detail.findViewById<Button>(ViewIds.subscriptionBatteryOptionButton).isShown)
    }

    @Test
    @Config(shadows = [FrameworkViewAnimator::class])
    fun changeBadgeMenuItemChangesTheSubscriptionsBadge() {
        val id = eBikeRider("badge@example.com")
        val detail = detail("Yearly e-bike subscription")
        // The options menu may still be null or lack the item until the detail has loaded, hence
        // the null-safe poll.
        assertTrue(awaitMain(15_000) { Screens.frame(); shadowOf(detail).optionsMenu?.findItem(R.id.change_support)?.isVisible == true })
        shadowOf(detail).clickMenuItem(R.id.change_support)
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ChangeBadgeActivity::class.java.name, started.component!!.className)
        val change = Robolectric.buildActivity(ChangeBadgeActivity::class.java, started).setup().get()
        chooseOwnCardBadge(change)
        Screens.click(change, R.id.validateStep3Button)
        assertTrue(awaitMain(10_000) { change.findViewById<android.view.View>(R.id.badgeNumberInput)?.isShown == true })
        change.findViewById<InputText>(R.id.badgeNumberInput).setText("CARD-1234") // the own card's number
        Screens.click(change, R.id.validateBadgeNumberStepButton)
        Screens.click(change, R.id.validateStep5Button)
        Screens.click(change, R.id.navigateMapButton)
        // The server's first subscription must now carry the badge chosen in the flow.
        assertEquals(20, Riders.get("${Riders.API}/accounts/$id/subscriptions")[0].path("badgeId").asInt())
    }

    /**
     * Robolectric's ViewAnimator keeps a shown index past its children (all hidden) where Android's wraps it to the
     * first child; the change-badge stepper, whose first step is off, starts from there.
     */
    @Implements(ViewAnimator::class)
    class FrameworkViewAnimator : ShadowViewAnimator() {
        @Implementation
        public override fun setDisplayedChild(whichChild: Int) {
            // Example with 3 children: 3 becomes 0, -1 becomes 2, and 1 stays 1; with no children,
            // 0 is passed on as 0.
            val count = (realView as ViewGroup).childCount
            super.setDisplayedChild(if (whichChild >= count) 0 else if (whichChild < 0) count - 1 else whichChild)
        }
    }

    /** A rider with a card and the yearly e-bike subscription (whose offer has a battery, a mobile badge and an own-card badge), signed in. */
    private fun eBikeRider(email: String): String {
        val id = Riders.withCard(email)
        // Unlike the yearly test, this offer sets no tacit resubscription.
        Riders.process(id, """{"type":"LONG_TERM_SUBSCRIPTION_V2","parameters":{"offerId":"41"}}""")
        // Signing in comes after the subscription is processed, so the app sees the subscription
        // from its first load.
        Riders.signIn(email)
        return id
    }

    /** The drawer's subscriptions, then the detail of the row titled [title]. */
    private fun detail(title: String): SubscriptionActivity {
        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_subscriptions, 0)
        val list = Screens.list(launcher) { it is SubscriptionsAdapter && it.itemCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }.performClick()
        val started = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(SubscriptionActivity::class.java, started).setup().get()
    }
}
