/*
 * Display operations for the payments screen: balance, transaction list, empty state, progress,
 * and separate errors for balance, transactions and general failures.
 */
package app.payments

import app.session.ViewHostProvider
import ledger.Balance2
import ledger.Transaction2

interface PaymentsView : ViewHostProvider<PaymentsPresenterContract> {

    fun showTransactions(transactions: List<Transaction2>)

    fun showEmptyState()

    fun showError(throwable: Throwable)

    fun showProgress()

    fun showBalance(balance: Balance2)

    fun showTransactionsError(throwable: Throwable)

    fun showBalanceError(error: Throwable)
}
