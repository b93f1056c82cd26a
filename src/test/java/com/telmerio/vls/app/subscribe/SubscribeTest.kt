/*
 * Walks from the drawer through the offers screen and the subscribe steps, then checks what the
 * stub server holds: subscriptions, subscription processes with their parameters, transactions and
 * uploaded assets. chooseFirstOffer opens the drawer's offers item, then the group at a given
 * position, then the first offer's choose button, and returns the built subscribe activity. Each
 * test then clicks validate buttons in step order. The date tests type a start date in the app's
 * own short format. The payment test turns payments off on the stub server before paying.
 */
package com.telmerio.vls.app.subscribe

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.SwitchCompat
import app.subscribe.proofs.ProofsAdapter
import java.io.File
import java.util.Base64
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.widget.TextView
import app.util.FormatUtils
import app.util.ValidationPatterns.DateFormatPattern
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.app.subscribe.step.error.SubscribeErrorActivity
import java.util.Calendar
import offergroups.GetAllOffersGroup
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.Screens
import com.telmerio.vls.app.offers.OffersActivity
import com.telmerio.vls.vilnius.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** An offer chosen on the offers screen goes through the subscribe steps; the server then holds the subscription. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubscribeTest {

    @Test
    fun dayPassStartingNowIsBoughtThroughTheSteps() {
        // The account has a card and is signed in before any screen opens.
        val id = Riders.withCard("buyer@example.com")
        Riders.signIn("buyer@example.com")

        val subscribe = chooseFirstOffer(group = 0)
        Screens.click(subscribe, R.id.validateStep1Button)
        Screens.click(subscribe, R.id.validateStep5Button)
        Screens.click(subscribe, R.id.navigateMapButton)
        // The map button closes the subscribe screen.
        assertTrue(subscribe.isFinishing)
        val subs = Riders.get("${Riders.API}/accounts/$id/subscriptions")
        assertEquals(1, subs.size())
        // The single subscription's first period must hold offer 1, the first offer of group 0.
        assertEquals(1, subs[0].path("periods")[0].path("offerId").asInt())
    }

    @Test
    fun startLaterThanNowIsRefusedAndTheStepStays() {
        val id = Riders.withCard("later@example.com")
        Riders.signIn("later@example.com")

        val subscribe = chooseFirstOffer(group = 0)
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        assertTrue(awaitMain(10_000) { subscribe.findViewById<InputText>(R.id.dateInput)?.isShown == true })
        // The date is typed in the app's own short date pattern, so the screen can parse it back.
        subscribe.findViewById<InputText>(R.id.dateInput).setText(
            FormatUtils.Formatter2.instance.formatDate(tomorrow, DateFormatPattern.instance.shortDateFormat()))
        Screens.click(subscribe, R.id.validateStep1Button)
        // A start date in the future shows the step-1 failure message in a dialog.
        assertTrue(awaitMain(10_000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.messageText)?.text ==
            subscribe.getString(R.string.subscribe_step_1_fail) })
        assertFalse(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.titleText).text.contains("%")) // a title with no placeholder left
        // The step stays: step 1's button is still shown and step 5's is not.
        assertTrue(subscribe.findViewById<View>(R.id.validateStep1Button).isShown)
        assertFalse(subscribe.findViewById<View>(R.id.validateStep5Button).isShown)
    }

    @Test
    fun startBeforeTodayIsMovedToTodayAndAccepted() {
        Riders.withCard("earlier@example.com")
        Riders.signIn("earlier@example.com")

        val subscribe = chooseFirstOffer(group = 0)
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time
        assertTrue(awaitMain(10_000) { subscribe.findViewById<InputText>(R.id.dateInput)?.isShown == true })
        subscribe.findViewById<InputText>(R.id.dateInput).setText(
            FormatUtils.Formatter2.instance.formatDate(yesterday, DateFormatPattern.instance.shortDateFormat()))
        Screens.click(subscribe, R.id.validateStep1Button)
        // A past start date passes step 1, as the step-5 button showing proves.
        assertTrue(awaitMain(10_000) { subscribe.findViewById<View>(R.id.validateStep5Button)?.isShown == true })
    }

    @Test
    fun refusedPaymentOpensTheErrorScreenAndNoSubscriptionIsMade() {
        val id = Riders.withCard("refused@example.com")
        Riders.signIn("refused@example.com")
        // Set after sign-in and before the steps, so the payment at step 5 is refused.
        StubServer.setPaymentsAccepted(false)

        val subscribe = chooseFirstOffer(group = 0)
        Screens.click(subscribe, R.id.validateStep1Button)
        Screens.click(subscribe, R.id.validateStep5Button)
        // The subscribe screen closes itself after the refused payment and starts the error
        // screen.
        assertTrue(awaitMain(20_000) { subscribe.isFinishing })
        val started = shadowOf(subscribe).nextStartedActivity
        assertEquals(SubscribeErrorActivity::class.java.name, started.component!!.className)
        val error = Robolectric.buildActivity(SubscribeErrorActivity::class.java, started).setup().get()
        assertNotNull(Screens.text(error, "The subscription could not be completed.")) // the payment-exception screen
        // No subscription is made, and the account's first transaction is recorded as rejected.
        assertEquals(0, Riders.get("${Riders.API}/accounts/$id/subscriptions").size())
        assertEquals("REJECTED", Riders.get("${Riders.API}/accounts/$id/transactions")[0].path("status").asText())
    }

    @Test
    fun parkOfferTakesTheChosenParkAndTheElectricBikeOption() {
        val id = Riders.withCard("parker@example.com")
        Riders.signIn("parker@example.com")
        // The id of the server's parking number 1, which the process must carry.
        val park = Riders.get("${Riders.API}/parkings?number=1")[0].path("id").asText()

        val subscribe = chooseFirstOffer(group = 2)
        Screens.click(subscribe, R.id.validateStep1Button)
        val price = subscribe.findViewById<TextView?>(R.id.subscribe_step_2_optin_price)
        // The option's price text must contain 5 before the switch is turned on.
        assertTrue(awaitMain(10_000) { price?.text?.contains("5") == true })
        subscribe.findViewById<SwitchCompat>(R.id.subscribe_step_2_optin_switch).isChecked = true
        Screens.click(subscribe, R.id.validateStepParkButton)
        Screens.click(subscribe, R.id.validateStep5Button)
        Screens.click(subscribe, R.id.navigateMapButton)
        // single fails unless exactly one parking process was recorded.
        val process = StubServer.start().processes("PARKING_SUBSCRIPTION").single()
        assertEquals(park, process["parkingId"])
        // Option ids arrive as JSON array text holding the one option chosen.
        assertEquals("[1]", process["optionIds"])
        assertEquals(1700, Riders.get("${Riders.API}/accounts/$id/transactions")[0].path("amount").asInt())
    }

    @Test
    fun offerNeedingProofsSendsTheUploadedDocument() {
        val id = Riders.withCard("student@example.com")
        Riders.signIn("student@example.com")
        // The file returned from the picker; its text is compared with the server's asset below.
        val card = File(RuntimeEnvironment.getApplication().cacheDir, "card.jpg").apply { writeText("student card") }
        // Camera and image-read permissions are granted before the upload button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)

        val subscribe = chooseFirstOffer(group = 3)
        Screens.click(subscribe, R.id.validateStep1Button)
        val proofs = Screens.list(subscribe) { it is ProofsAdapter }
        assertEquals("Student card", proofs.getChildAt(0).findViewById<TextView>(R.id.proofName).text)
        // Step 2 must be disabled while no proof is uploaded.
        assertFalse(subscribe.findViewById<View>(R.id.validateStep2Button).isEnabled)
        proofs.getChildAt(0).findViewById<View>(R.id.uploadButton).performClick()
        val picker = shadowOf(subscribe).nextStartedActivityForResult.intent
        // The picker's result is delivered with the file's URI, as a chosen image would be.
        shadowOf(subscribe).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(card)))
        Screens.click(subscribe, R.id.validateStep2Button)
        Screens.click(subscribe, R.id.validateStep5Button)
        Screens.click(subscribe, R.id.navigateMapButton)
        // The process for offer 5 gives the asset id in its proofIds parameter.
        val document = StubServer.start().processes("SHORT_TERM_SUBSCRIPTION_V2").single { it["offerId"] == "5" }["proofIds"]
        val sent = Riders.get("${Riders.API}/assets/$document").path("content").asText()
        // The asset content is Base64 and must decode to the file's text.
        assertEquals("student card", String(Base64.getDecoder().decode(sent)))
        assertEquals(5, Riders.get("${Riders.API}/accounts/$id/subscriptions")[0].path("periods")[0].path("offerId").asInt())
    }
}

/** The drawer's offers item, the group at [group], then the choose button of its first offer. */
internal fun chooseFirstOffer(group: Int): Activity {
    val launcher = AppLauncher.launch()
    launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_offers, 0)
    Screens.list(launcher) { it is GetAllOffersGroup && it.itemCount > group }.getChildAt(group).performClick() // not the drawer's menu list
    // The offers screen is built from the intent the launcher started.
    val offers = Robolectric.buildActivity(OffersActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    // The choose button is looked up anew on each call, in the first row of the first list that
    // has items.
    val choose = { Screens.list(offers) { it.itemCount > 0 }.getChildAt(0).findViewById<View>(R.id.chooseOffer) }
    assertTrue(awaitMain(10_000) { choose().isShown })
    choose().performClick()
    // The subscribe screen is started for a result and is built from that intent.
    val started = shadowOf(offers).nextStartedActivityForResult.intent
    assertEquals(SubscribeActivity::class.java.name, started.component!!.className)
    return Robolectric.buildActivity(SubscribeActivity::class.java, started).setup().get()
}
