/*
 * Groups the four use cases the presenter calls; account fetches the offer, and transactionPdf
 * fetches the proof document.
 */
package com.telmerio.vls.app.payments.transaction

import usecases.GetOffer
import usecases.GetSubscription
import usecases.GetTransaction
import usecases.GetTransactionProof

interface TransactionUseCases {
    val account: GetOffer
    val subscription: GetSubscription
    val transaction: GetTransaction
    val transactionPdf: GetTransactionProof
}
