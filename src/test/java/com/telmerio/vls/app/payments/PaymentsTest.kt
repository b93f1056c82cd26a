/*
 * Builds an account with a card and two subscription purchases, the second while the stub refuses
 * payments, then walks the app from the drawer's payments item to the transaction list, the
 * rejected row's detail and its regularization. Each next screen is built with Robolectric from
 * the intent the previous activity started, since nothing launches it by itself. Payments are
 * accepted again only once the regularize screen exists, so only the regularization can pay the
 * rejected transaction. Success is read both on screen and from the server's transactions list.
 */
package com.telmerio.vls.app.payments

import adapters.PaymentMethodAdapter
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.util.FormatUtils
import com.google.android.material.navigation.NavigationView
import com.telmerio.vls.AppLauncher
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.Screens
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.payments.regularize.RegularizeActivity
import com.telmerio.vls.app.payments.transaction.TransactionAdapter
import com.telmerio.vls.app.payments.transaction.TransactionDetailActivity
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

/** The drawer's payments item lists the account's transactions; a rejected one's detail opens its regularization, which pays it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PaymentsTest {

    @Test
    fun rejectedTransactionIsListedDetailedAndRegularized() {
        val id = Riders.withCard("payer@example.com")
        Riders.process(id, """{"type":"SHORT_TERM_SUBSCRIPTION_V2","parameters":{"offerId":"1"}}""")
        StubServer.setPaymentsAccepted(false)
        // Made while payments are refused, so this purchase is the one expected to appear as
        // rejected.
        Riders.process(id, """{"type":"SHORT_TERM_SUBSCRIPTION_V2","parameters":{"offerId":"2"}}""")
        Riders.signIn("payer@example.com")
        // Polled at the end to see the server's view of every transaction.
        val transactions = "${Riders.API}/accounts/$id/transactions"

        val launcher = AppLauncher.launch()
        launcher.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_payments, 0)
        // Waits for a list whose adapter is a TransactionAdapter with at least three items; only
        // laid-out children are visible to the next line.
        val list = Screens.list(launcher) { it is TransactionAdapter && it.itemCount >= 3 }
        // Children without a price view are dropped, so the remaining rows and the prices derived
        // from them share indices.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(ViewIds.price) != null }
        val prices = rows.map { it.findViewById<TextView>(ViewIds.price).text.toString() }
        // Compared as sets of formatted amounts, so row order does not matter and equal prices
        // would collapse into one.
        assertEquals(setOf(3.0, 9.0).map { FormatUtils.Formatter2.formatCurrency(it) }.toSet(), prices.toSet())
        // indexOf picks the first row showing the 9.0 amount; that row must carry the rejected
        // status.
        val rejected = rows[prices.indexOf(FormatUtils.Formatter2.formatCurrency(9.0))]
        assertEquals(launcher.getString(R.string.rejected), rejected.findViewById<TextView>(ViewIds.status).text.toString())
        rejected.performClick()

        // nextStartedActivity consumes the intent, so it is read once and reused to build the
        // detail screen.
        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(TransactionDetailActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(TransactionDetailActivity::class.java, started).setup().get()
        val toolbar = detail.findViewById<Toolbar>(ViewIds.toolbar)
        // The regularize action only becomes visible after the detail has loaded, so frames are
        // pumped while polling.
        assertTrue(awaitMain(15_000) { Screens.frame(); toolbar.menu.findItem(R.id.payment_regularize)?.isVisible == true })
        // The detail formats the amount with formatCurrencyWithoutZeroes, not with the list's
        // formatCurrency.
        assertEquals(FormatUtils.Formatter2.instance.formatCurrencyWithoutZeroes(9.0), detail.findViewById<TextView>(ViewIds.sub_amount).text.toString())
        assertEquals(detail.getString(R.string.rejected), detail.findViewById<TextView>(ViewIds.status).text.toString())
        toolbar.menu.performIdentifierAction(R.id.payment_regularize, 0)

        // Regularization is started for a result, so it is found among the activities started for
        // result.
        val regularizeIntent = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(RegularizeActivity::class.java.name, regularizeIntent.component!!.className)
        val regularize = Robolectric.buildActivity(RegularizeActivity::class.java, regularizeIntent).setup().get()
        StubServer.setPaymentsAccepted(true)
        // Waits for the payment methods to be listed before pressing validate.
        Screens.list(regularize) { it is PaymentMethodAdapter }
        Screens.click(regularize, R.id.validateStep5Button)
        // all is true for an empty list as well, so this rests on the transactions endpoint
        // returning the account's transactions.
        assertTrue(awaitMain(15_000) { Riders.get(transactions).all { it.path("status").asText() == "PAID" } })
        assertTrue(awaitMain(10_000) { Screens.frame(); regularize.findViewById<android.view.View>(R.id.regularizeDoneStep).isShown })
    }
}
