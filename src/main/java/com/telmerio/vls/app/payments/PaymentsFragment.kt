/*
 * Shows the balance cards and the transaction list, with the list grouped into twelve MonthSection
 * specs, for the injected presenter. onCreate builds the adapter and attaches the presenter,
 * onViewCreated wires the RecyclerView to that adapter, and onActivityCreated starts loading
 * unless isRestored is set. The presenter then calls back into the show methods, which fill the
 * views and toggle the loading indicators. Tapping a transaction opens TransactionDetailActivity
 * with that transaction put into the intent.
 */
package com.telmerio.vls.app.payments

import com.telmerio.vls.app.base.BasePaymentsFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telmerio.vls.app.payments.transaction.TransactionAdapter
import com.telmerio.vls.app.payments.transaction.TransactionDetailActivity
import com.telmerio.vls.vilnius.R
import app.config2.AppConfig
import app.extensions.putTransaction
import app.extensions.startNavigation
import kotlinx.android.synthetic.main.fragment_payments.*
import ledger.Balance2
import ledger.Transaction2
import app.payments.PaymentsPresenterContract
import app.payments.PaymentsView
import app.sectioned.AttachmentItemDecoration
import app.util.FormatUtils
import views.setVisibleOrGone
import javax.inject.Inject

class PaymentsFragment : BasePaymentsFragment(), PaymentsView {
    @Inject override lateinit var presenter: PaymentsPresenterContract
    @Inject lateinit var behavior: AppConfig
    private lateinit var adapterTransactions: TransactionAdapter

    private fun setupAdapter() {
        adapterTransactions = TransactionAdapter()
        // Adds MonthSection(0) through MonthSection(11), matching month offsets 0 down to -11.
        repeat(12){
            adapterTransactions.addSectionSpec(MonthSection(it))
        }

        adapterTransactions.setOnItemClickListener { _, transaction, _ ->
            val intent = Intent(hostActivity, TransactionDetailActivity::class.java)
            intent.putTransaction(transaction)
            startActivity(intent)
        }
    }

    private fun setupRecyclerView() {
        rv_transaction.setHasFixedSize(true)
        rv_transaction.addItemDecoration(AttachmentItemDecoration(hostActivity))
        // Runs from onViewCreated, after onCreate, so adapterTransactions is already set up here.
        rv_transaction.adapter = adapterTransactions
        ll_action_price_help.setOnClickListener { context?.startNavigation(R.id.nav_trips) }
    }

    override fun showTransactions(payments: List<Transaction2>) {
        adapterTransactions.items = payments
        setContentVisible(true)
        pb_loading_content?.hide()
    }

    override fun showBalanceError(error: Throwable) {
        showErrorDialog(error)
        loadingBar.showError(error)
    }

    override fun showBalance(balance: Balance2) {
        val creditAvailable = balance.credit > 0
        // The due card is also shown whenever there is no credit to display
        val waitingPayment = balance.due > 0 || !creditAvailable

        if (creditAvailable) {
            tv_value_payment_ready.text = FormatUtils.formatCurrency(balance.credit)
            tv_payment_ready_desc.text = getString(R.string.payment_long_term_credit, behavior.contract.label)
        }

        // With credit 0 and due 0, waitingPayment is still true, so the due card shows a formatted
        // zero.
        if (waitingPayment) {
            tv_value_payment_due.text = FormatUtils.formatCurrency(balance.due)
        }

        // Visibility is set on every call, so a later balance hides a card that no longer applies,
        // while its old text stays in the hidden view.
        credit_layout.setVisibleOrGone(creditAvailable)
        due_layout.setVisibleOrGone(waitingPayment)

        loadingBar.hide()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Skipped when isRestored is true, so the presenter's loads are not started again.
        if (!isRestored) presenter.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAdapter()
        attachPresenter(presenter, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun showTransactionsError(error: Throwable) {
        setContentVisible(false)
        pb_loading_content.showError(error)
    }

    override fun showEmptyState() {
        // The presenter calls this when the transaction load is subscribed, so it acts as that
        // load's progress indicator.
        pb_loading_content.show()
    }

    override fun showProgress() {
        loadingBar.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_payments, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
