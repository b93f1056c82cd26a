package com.telmerio.vls.app.payments.transaction

import android.app.Activity

object TransactionActivityProvider {
    /**
     * Throws ClassCastException if the activity is not a TransactionDetailActivity.
     */
    fun toTransactionActivity(activity: Activity):TransactionDetailActivity  {
        return activity as TransactionDetailActivity
    }
}
