/*
 * Binds the CreditUseCase interface to CreditUseCaseImpl so RegularizeModule.provideUseCases can
 * receive it.
 */
package com.telmerio.vls.app.payments.regularize

import app.credit.CreditUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
object RegularizeTransactionBinding {

    @Provides
    fun bindRegularizeTransaction(impl: CreditUseCase.CreditUseCaseImpl): CreditUseCase {
        return impl
    }

}
