/*
 * Callbacks the presenter drives: showTransaction comes first and showSubscription follows once
 * the lookups resolve. The loading and error methods frame each request, and savePdf receives the
 * proof.
 */
package com.telmerio.vls.app.payments.transaction

import ledger.Transaction2
import app.offer.Offer2
import app.session.ViewHostProvider
import subscription.model.Subscription2
import java.io.IOException
import java.io.InputStream

interface TransactionDetailView : ViewHostProvider<TransactionPresenter> {
    fun showTransaction(t: Transaction2)
    fun showSubscription(settlement: Offer2?, subscription: Subscription2?)
    @Throws(IOException::class)
    fun savePdf(source: InputStream, name: String)
    fun showErrorDialog(ex: Throwable)
    fun showLoading()
    fun hideLoading()
    fun showError(error: Throwable)
}
