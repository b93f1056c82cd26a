package com.telmerio.vls.app.payments.transaction

import usecases.GetOffer
import usecases.GetSubscription
import usecases.GetTransaction
import usecases.GetTransactionProof

/**
 * Exposes each use-case Impl as its interface type.
 */
object TransactionModule {
    fun provideAccount(impl: GetOffer.Impl): GetOffer {
        return impl
    }

    fun provideSubscription(impl: GetSubscription.Impl):GetSubscription {
        return impl
    }

    fun provideTransaction(impl: GetTransaction.Impl): GetTransaction {
        return impl
    }

    fun providePdf(impl: GetTransactionProof.Impl): GetTransactionProof {
        return impl
    }
}
