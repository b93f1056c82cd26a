/*
 * Displays one transaction: its amount, date, status, sales list and linked offer and
 * subscription. onCreate sets up the toolbar and passes the presenter and this view to
 * setupPresenter. loadTransaction reads the transaction from the intent, builds the sales list and
 * asks the presenter to load it. The presenter answers through showTransaction, showSubscription
 * and the loading and error callbacks. mTransaction is shared by the menu, the share button and
 * regularization, and showTransaction rebuilds the menu so its visible items follow the loaded
 * status.
 */
package com.telmerio.vls.app.payments.transaction

import com.telmerio.vls.app.base.BaseTransactionActivity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.payments.regularize.RegularizeActivity
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import navigation.ActivityStarter
import app.extensions.getTransaction
import app.extensions.putTransaction
import app.extensions.startFaqsForTransaction
import ledger.SaleStatus
import ledger.Transaction2
import app.offer.Offer2
import app.payments.SaleLabels
import app.payments.SalesAdapter
import app.sectioned.AttachmentItemDecoration
import subscription.model.Subscription2
import app.util.FormatUtils
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import javax.inject.Inject

class TransactionDetailActivity : BaseTransactionActivity(), TransactionDetailView {

    /**
     * Set first from the intent, then replaced by each loaded copy. Reading it before
     * loadTransaction throws UninitializedPropertyAccessException.
     */
    private lateinit var mTransaction: Transaction2

    /**
     * Field-injected and handed with this activity to setupPresenter in onCreate.
     */
    @Inject
    override lateinit var presenter: TransactionPresenter

    /**
     * Assigned only in onCreateOptionsMenu, so updateMenuItems must not run before the menu
     * exists.
     */
    private lateinit var proofPaymentMenuItem: MenuItem
    private lateinit var paymentRegularizeMenuItem: MenuItem

    private lateinit var adapterSales: SalesAdapter

    /**
     * Never reassigned in this class, so isActive always returns true.
     */
    private var active = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_transaction_detail)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.toolbar_background)
        supportActionBar?.setBackgroundDrawable(backgroundDrawable)

        // Runs after setContentView, so the views that the presenter's callbacks write to already
        // exist.
        setupPresenter(presenter, this)
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.recycler).setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIds.recycler).addItemDecoration(AttachmentItemDecoration(this))

        // Must run before showTransaction, which assigns this adapter's items.
        adapterSales = SalesAdapter()
        findViewById<RecyclerView>(ViewIds.recycler).adapter = adapterSales

        // The share button opens the FAQs for the current mTransaction.
        findViewById<ImageButton>(ViewIds.share).setOnClickListener { onShareClicked(it) }
    }

    private fun onShareClicked(view: View) {
        startFaqsForTransaction(mTransaction)
    }

    private fun openRegularize() {
        val intent = Intent(this, RegularizeActivity::class.java)
        intent.putTransaction(mTransaction)

        // request code of the regularization screen
        startActivityForResult(intent, 10014)
    }

    /**
     * The menu is built again for the loaded transaction; onCreateOptionsMenu updates its items.
     */
    override fun showTransaction(transaction: Transaction2) {
        // From here on, the menu, share and regularize actions use the loaded status and
        // regulationId rather than the intent's copy.
        mTransaction = transaction

        adapterSales.items = transaction.sales

        bindTransaction(transaction)

        invalidateOptionsMenu()
    }

    override fun showSubscription(offer: Offer2?, subscription: Subscription2?) {
        // Two string resources are used: one includes the subscription's displayableId, the other
        // only the offer title.
        if (subscription != null) {
            findViewById<TextView>(ViewIds.sub_label).text =
                getString(
                    R.string.payment_offer_subscription_with_kiwi_id,
                    offer?.title,
                    subscription.displayableId
                )
        } else {
            findViewById<TextView>(ViewIds.sub_label).text =
                getString(R.string.payment_offer_subscription_without_kiwi_id, offer?.title)
        }
    }

    /**
     * Reads the transaction passed in the intent and starts loading its details.
     */
    override fun loadTransaction(savedInstanceState: Bundle?) {
        // The intent must carry a Transaction2; otherwise this cast throws.
        mTransaction = intent.getTransaction() as Transaction2

        // Creates adapterSales before the load starts, because the presenter's first callback
        // fills it.
        setupRecyclerView()

        presenter.loadTransaction(mTransaction.transactionId)
    }

    fun bindTransaction(transaction: Transaction2) {
        val fmt = FormatUtils.Formatter2
        val lbl = SaleLabels

        findViewById<TextView>(ViewIds.sub_amount).text = fmt.formatCurrencyWithoutZeroes(transaction.amount)
        // The date pattern can produce a lowercase weekday. replaceFirstChar capitalizes only the
        // first character with the default locale, so "monday, 3. march" becomes "Monday, 3.
        // march".
        findViewById<TextView>(ViewIds.sub_date).text = fmt.formatDate(transaction.createdAt, "EEEE, d. MMMM")
                .replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(
                        Locale.getDefault()
                    ) else it.toString()
                }

        findViewById<TextView>(ViewIds.status).setText(lbl.getStatusLabel(transaction.status))
        findViewById<TextView>(ViewIds.status)
            .setTextColor(ContextCompat.getColor(this, lbl.getStatusColor(transaction.status)))
    }

    override fun showLoading() {
        findViewById<LoadingBar>(ViewIds.loadingBar).showLoading()
    }

    override fun hideLoading() {
        findViewById<LoadingBar>(ViewIds.loadingBar).hideLoading()
    }

    /**
     * An error is reported twice: as the loading bar's error state and in a dialog.
     */
    override fun showError(error: Throwable) {
        findViewById<LoadingBar>(ViewIds.loadingBar).showError(error)
        showErrorDialog(error)
    }

    /**
     * Exactly one item is visible. For example, status REJECTED with a non-null regulationId shows
     * regularize, while REJECTED with no regulationId, or any other status, shows the proof
     * download.
     */
    fun updateMenuItems() {
        if (mTransaction.regulationId != null && mTransaction.status == SaleStatus.REJECTED) {
            proofPaymentMenuItem.isVisible = false
            paymentRegularizeMenuItem.isVisible = true
        } else {
            proofPaymentMenuItem.isVisible = true
            paymentRegularizeMenuItem.isVisible = false
        }
    }

    override fun isActive(): Boolean {
        return active
    }

    /**
     * updateMenuItems reads mTransaction here, so the menu must be built only after it has been
     * set.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_transaction_detail, menu)

        proofPaymentMenuItem = menu.findItem(R.id.proof_payment_download)
        paymentRegularizeMenuItem = menu.findItem(R.id.payment_regularize)
        updateMenuItems()

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.proof_payment_download -> {
                // The PDF arrives asynchronously in savePdf.
                presenter.loadTransactionPdf(mTransaction.transactionId)
                return true
            }
            R.id.payment_regularize -> {
                openRegularize()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @Throws(IOException::class)
    override fun savePdf(stream: InputStream, fileName: String) {
        ActivityStarter.openDocument(this, stream, fileName)
    }

    companion object
}
