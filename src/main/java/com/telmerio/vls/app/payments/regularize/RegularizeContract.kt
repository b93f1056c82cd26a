/*
 * Presenter contract: a ViewHost that can submit a transaction for regularization.
 */
package com.telmerio.vls.app.payments.regularize

import ledger.Transaction2
import app.session.ViewHost

interface RegularizeContract : ViewHost {

    fun regularize(transaction: Transaction2)

}
