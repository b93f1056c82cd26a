/*
 * Wires the transaction detail screen for Hilt at activity scope. The activity itself serves as
 * TransactionDetailView, and TransactionDetailPresenter is supplied wherever TransactionPresenter
 * is asked for. Four injected use cases are packed into one TransactionUseCases object. Dagger
 * builds the presenter and use cases from their own injectable constructors, and this module only
 * maps them to the interfaces.
 */
package com.telmerio.vls.app.payments.transaction

import dagger.Module
import dagger.Provides
import usecases.GetOffer
import usecases.GetSubscription
import usecases.GetTransaction
import usecases.GetTransactionProof
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
class TransactionDetailModule {
    /**
     * Returns the activity being built, so the view lives and dies with that activity.
     */
    @Provides
    fun provideView(activity: TransactionDetailActivity): TransactionDetailView {
        return activity
    }

    @Provides
    fun providePresenter(impl: TransactionDetailPresenter): TransactionPresenter {
        return impl
    }

    @Provides
    fun provideTransactionDetailUseCases(
        getTransactionProof: GetTransactionProof,
        getTransaction: GetTransaction,
        getOffer: GetOffer,
        getSubscription: GetSubscription
    ): TransactionUseCases {
        return TransactionDetailUseCases(getTransactionProof, getTransaction, getOffer, getSubscription)
    }

    /**
     * Holds the four use cases and hands back the same injected instance on every getter call;
     * account yields GetOffer.
     */
    private class TransactionDetailUseCases(
            private val getTransactionProof: GetTransactionProof,
            private val getTransaction: GetTransaction,
            private val getOffer: GetOffer,
            private val getSubscription: GetSubscription
    ): TransactionUseCases {
        override val transactionPdf: GetTransactionProof get() {
            return getTransactionProof
        }
        override val transaction: GetTransaction get() {
            return getTransaction
        }

        override val account: GetOffer get() {
            return getOffer
        }

        override val subscription: GetSubscription get() {
            return getSubscription
        }
    }
}
