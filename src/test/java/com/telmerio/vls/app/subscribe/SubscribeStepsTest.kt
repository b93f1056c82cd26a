/*
 * Drives offers whose subscribe steps include a badge choice or supplements with delivery. Each
 * test starts from chooseFirstOffer with a rider who has a card and is signed in, then clicks
 * through the steps in order. Afterwards it checks three things on the stub server: the
 * subscription or account record, the last subscription process of the expected type with its
 * parameters, and the amount of the account's first transaction. chooseOwnCardBadge is internal,
 * so it is usable from other tests in the module.
 */
package com.telmerio.vls.app.subscribe

import android.app.Activity
import android.view.View
import com.fasterxml.jackson.databind.ObjectMapper
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.Screens
import com.telmerio.vls.vilnius.R
import app.subscribe.shops.ShopAdapter
import deliverystep.DeliveryAdapter
import galvivan.SupplementItemsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** Offers whose steps go beyond offer and payment: a badge to choose, supplements to deliver. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubscribeStepsTest {

    @Test
    fun ownCardBadgeAsksItsNumberAndTakesItsReduction() {
        val id = rider("card@example.com")
        val subscribe = chooseFirstOffer(group = 4) // the server's "Own card" group: mobile badge or own card
        Screens.click(subscribe, R.id.validateStep1Button)
        // The own card badge is chosen on the badge step before step 3 is validated.
        chooseOwnCardBadge(subscribe)
        Screens.click(subscribe, R.id.validateStep3Button)
        // The badge number field is waited for after step 3, before anything is typed into it.
        assertTrue(awaitMain(10_000) { subscribe.findViewById<View>(R.id.badgeNumberInput)?.isShown == true })
        subscribe.findViewById<InputText>(R.id.badgeNumberInput).setText("CARD-1234")
        Screens.click(subscribe, R.id.validateBadgeNumberStepButton)
        Screens.click(subscribe, R.id.validateStep5Button)
        Screens.click(subscribe, R.id.navigateMapButton)

        assertEquals(20, Riders.get("${Riders.API}/accounts/$id/subscriptions")[0].path("badgeId").asInt())
        // The typed card number must reach the last long-term subscription process unchanged.
        assertEquals("CARD-1234", StubServer.start().processes("LONG_TERM_SUBSCRIPTION_V2").last()["badgeDisplayRef"])
        assertEquals(2500, Riders.get("${Riders.API}/accounts/$id/transactions")[0].path("amount").asInt())
    }

    @Test
    fun equipmentIsDeliveredHomeToTheAddressGiven() {
        val id = rider("equipped@example.com")
        val subscribe = chooseFirstOffer(group = 5) // the server's "Equipment" group: helmet or lock, home or shop
        Screens.click(subscribe, R.id.validateStep1Button)
        // Each list is found by its adapter type and item count, then a row is picked by position.
        Screens.list(subscribe) { it is SupplementItemsAdapter && it.itemCount == 2 }.getChildAt(1).performClick() // lock
        Screens.click(subscribe, R.id.validateGalviVanButton)
        Screens.list(subscribe) { it is DeliveryAdapter && it.itemCount == 2 }.getChildAt(0).performClick() // home
        Screens.click(subscribe, R.id.validateStepDeliveryButton)
        // The address form is waited for before its three fields are filled.
        assertTrue(awaitMain(10_000) { subscribe.findViewById<View>(R.id.streetInput)?.isShown == true })
        subscribe.findViewById<InputText>(R.id.streetInput).setText("Pylimo g. 3")
        subscribe.findViewById<InputText>(R.id.zipCodeInput).setText("01118")
        subscribe.findViewById<InputText>(R.id.cityInput).setText("Vilnius")
        Screens.click(subscribe, R.id.validateDeliveryAddressButton)
        Screens.click(subscribe, R.id.validateStep5Button)
        Screens.click(subscribe, R.id.navigateMapButton)

        val process = StubServer.start().processes("SHORT_TERM_SUBSCRIPTION_V2").last()
        assertEquals("Pylimo g. 3", process["address"])
        // The supplements parameter is itself JSON text; its first entry holds the delivery mode
        // and the chosen items.
        val supplement = ObjectMapper().readTree(process["supplements"])[0]
        assertEquals("HOME", supplement.path("delivery").asText())
        assertEquals(1, supplement.path("items").size())
        // The address given is also stored on the account.
        assertEquals("Pylimo g. 3", Riders.get("${Riders.API}/accounts/$id").path("address").path("name").asText())
        assertEquals(900 + 2000 + 500, Riders.get("${Riders.API}/accounts/$id/transactions")[0].path("amount").asInt())
    }

    @Test
    fun equipmentIsPickedUpInTheShopChosen() {
        val id = rider("pickup@example.com")
        val subscribe = chooseFirstOffer(group = 5)
        Screens.click(subscribe, R.id.validateStep1Button)
        Screens.list(subscribe) { it is SupplementItemsAdapter && it.itemCount == 2 }.getChildAt(0).performClick() // helmet
        Screens.click(subscribe, R.id.validateGalviVanButton)
        Screens.list(subscribe) { it is DeliveryAdapter && it.itemCount == 2 }.getChildAt(1).performClick() // shop
        Screens.click(subscribe, R.id.validateStepDeliveryButton)
        // The second of two shops is chosen, and the process must carry the id of the server's
        // second shop, so both lists must share their order.
        Screens.list(subscribe) { it is ShopAdapter && it.itemCount == 2 }.getChildAt(1).performClick()
        Screens.click(subscribe, R.id.validateShopButton)
        Screens.click(subscribe, R.id.validateStep5Button)
        Screens.click(subscribe, R.id.navigateMapButton)

        val process = StubServer.start().processes("SHORT_TERM_SUBSCRIPTION_V2").last()
        assertEquals(Riders.get("${Riders.API}/shops")[1].path("id").asText(), process["deliveryShopId"])
        assertEquals("SHOP", ObjectMapper().readTree(process["supplements"])[0].path("delivery").asText())
        assertEquals(900 + 1500, Riders.get("${Riders.API}/accounts/$id/transactions")[0].path("amount").asInt())
    }

    /**
     * Gives the account a card, signs it in and returns its id for the server reads.
     */
    private fun rider(email: String): String {
        val id = Riders.withCard(email)
        Riders.signIn(email)
        return id
    }
}

/** Once the badge picker shows the server's badges, its next button selects the second, the own card. */
internal fun chooseOwnCardBadge(screen: Activity) {
    // The badge list counts as loaded once the mobile badge title is on screen; a frame is forced
    // on each poll.
    assertTrue(awaitMain(15_000) { Screens.frame(); Screens.text(screen, "Mobile badge") != null })
    screen.findViewById<View>(R.id.nextBadgeButton).performClick()
    // Selection is read from the parent of the transport card's title view.
    assertTrue(awaitMain(10_000) { Screens.frame(); (Screens.text(screen, "Transport card")?.parent as View?)?.isSelected == true })
}
