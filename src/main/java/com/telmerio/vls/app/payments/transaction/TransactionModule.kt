/*
 * Binds each use-case interface to its Impl class for activity-scoped injection, so consumers ask
 * for GetOffer, GetSubscription, GetTransaction or GetTransactionProof and receive an instance of
 * the matching Impl.
 */
package com.telmerio.vls.app.payments.transaction

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

import usecases.GetOffer
import usecases.GetSubscription
import usecases.GetTransaction
import usecases.GetTransactionProof

@Module
@InstallIn(ActivityComponent::class)
object TransactionModule {
    @Provides
    fun provideAccount(impl: GetOffer.Impl): GetOffer {
        return impl
    }

    @Provides
    fun provideSubscription(impl: GetSubscription.Impl):GetSubscription {
        return impl
    }

    @Provides
    fun provideTransaction(impl: GetTransaction.Impl): GetTransaction {
        return impl
    }

    @Provides
    fun providePdf(impl: GetTransactionProof.Impl): GetTransactionProof {
        return impl
    }
}
