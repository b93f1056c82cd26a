package com.telmerio.vls.app.faqs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.extensions.putTransaction
import app.mapper3.InvoiceMapper
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.Transaction
import com.telmerio.vls.AppLauncher.awaitMain
import com.telmerio.vls.Riders
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.app.payments.transaction.TransactionDetailActivity
import com.telmerio.vls.app.reclamation.EmailSendActivity
import com.telmerio.vls.vilnius.R
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** Help on a payment: its FAQs are the server's payment answers; the complaint mail reaches the server's support box. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FaqsTest {
    private val api = "http://127.0.0.1:8089/contracts/vilnius"
    private val app = RuntimeEnvironment.getApplication() as VLSApplication

    /** Builds the screen of that type that [from] started last. */
    private fun <T : Activity> open(type: Class<T>, from: Activity): T {
        val intent = generateSequence { shadowOf(from).nextStartedActivity }.lastOrNull { it.component?.className == type.name }
        return Robolectric.buildActivity(type, intent ?: error("${type.simpleName} not started")).setup().get()
    }

    /** A subscriber's first payment, opened as the payments page opens it; its help button opens the FAQs. */
    private fun openFaqs(email: String): FaqsActivity {
        val id = Riders.subscribed(email)

        // the payment as the payments page lists it (the app's mapper over the server's answer) and opens it
        val dto = app.jacksonMapper.readValue(URL("$api/accounts/$id/transactions"), Array<Transaction>::class.java).single()
        val payment = Robolectric.buildActivity(TransactionDetailActivity::class.java,
            Intent(app, TransactionDetailActivity::class.java).putTransaction(InvoiceMapper.toTransactionModel(dto))).setup().get()
        assertTrue(awaitMain(10_000) { payment.findViewById<View>(R.id.share)?.hasOnClickListeners() == true })
        payment.findViewById<View>(R.id.share).performClick()
        return open(FaqsActivity::class.java, payment)
    }

    @Test
    fun paymentHelpListsThePaymentFaqs() {
        val faqs = openFaqs("asker@example.com")
        val adapter = faqs.findViewById<RecyclerView>(R.id.faqsList).adapter as FaqAdapter
        assertTrue(awaitMain(10_000) { adapter.itemCount > 0 })
        // the server's one answer on the PAY topic
        assertEquals(listOf("How do I pay?"), (0 until adapter.itemCount).map { adapter.getItem(it).contents.first().question })
    }

    @Test
    fun complaintMailReachesSupport() {
        val faqs = openFaqs("complainer@example.com")
        faqs.findViewById<View>(R.id.subscriptionProblemMail).performClick()
        val mail = open(EmailSendActivity::class.java, faqs)
        assertTrue(awaitMain(5_000) { mail.findViewById<View>(R.id.W1)?.isShown == true })
        mail.findViewById<EditText>(R.id.W1).setText("I was charged twice.")
        shadowOf(mail).clickMenuItem(R.id.action_send_email)
        assertTrue(awaitMain(10_000) {
            StubServer.start().mails().any { it["from"] == "complainer@example.com" && it["message"] == "I was charged twice." }
        })
    }
}
