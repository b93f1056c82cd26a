/*
 * Requests the detail screen makes of its presenter, each keyed by the transaction id.
 */
package com.telmerio.vls.app.payments.transaction

import app.session.ViewHost
import java.util.UUID

interface TransactionPresenter: ViewHost {
    fun loadTransaction(transactionId: UUID)
    fun loadTransactionPdf(transactionId: UUID)
}
