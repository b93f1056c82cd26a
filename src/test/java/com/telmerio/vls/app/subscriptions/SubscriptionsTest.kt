package com.telmerio.vls.app.subscriptions

import android.widget.Button
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.Screens
import com.telmerio.vls.ViewIds
import app.subscriptions.SubscriptionsAdapter
import com.telmerio.vls.app.subscriptions.details.SubscriptionActivity
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** The drawer's subscriptions item lists the account's subscription; its detail turns auto-renewal off and on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubscriptionsTest {

    @Test
    fun listedSubscriptionsAutoRenewalIsSwitchedOnTheServer() {
        StubServer.setPaymentsAccepted(true)
        val id = Riders.completed("yearly@example.com")
        Riders.process(id, """{"type":"REGISTER_CB"}""")
        Riders.process(id, """{"type":"LONG_TERM_SUBSCRIPTION_V2","parameters":{"offerId":"3","tacitResubscription":"true"}}""")
        Riders.signIn("yearly@example.com")
        val subs = "${Riders.API}/accounts/$id/subscriptions"
        val ref = Riders.get(subs)[0].path("displayRef").asText()

        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_subscriptions, 0)
        val list = Screens.list(launcher) { it is SubscriptionsAdapter && it.itemCount > 0 }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.subscriptionNumber)?.text?.contains(ref) == true }
        assertEquals("Yearly subscription", row.findViewById<TextView>(R.id.title).text.toString())
        row.performClick()

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(SubscriptionActivity::class.java, started).setup().get()
        val toggle = { detail.findViewById<Button>(ViewIds.subscriptionAutoRenewalButton) }
        assertTrue(awaitMain(15_000) { Screens.frame(); toggle().isShown && toggle().text == detail.getString(R.string.deactivate_renewal_btn) })
        toggle().performClick()
        assertTrue(awaitMain(10_000) { ShadowDialog.getLatestDialog()?.findViewById<Button>(ViewIds.renewalOkButton) != null })
        ShadowDialog.getLatestDialog().findViewById<Button>(ViewIds.renewalOkButton).performClick()
        assertTrue(awaitMain(15_000) { !Riders.get(subs)[0].path("periods")[0].path("renewalDetails").path("isAutoRenewal").asBoolean() })

        assertTrue(awaitMain(15_000) { Screens.frame(); toggle().text == detail.getString(R.string.activate_renewal_btn) })
        toggle().performClick()
        assertTrue(awaitMain(15_000) { Riders.get(subs)[0].path("periods")[0].path("renewalDetails").path("isAutoRenewal").asBoolean() })
    }
}
