package com.telmerio.vls.app.payments.regularize

import app.credit.CreditUseCase
import dagger.Module
import dagger.Provides

@Module
object RegularizeTransactionBinding {

    /**
     * Every request for CreditUseCase receives CreditUseCaseImpl.
     */
    @Provides
    fun bindRegularizeTransaction(impl: CreditUseCase.CreditUseCaseImpl): CreditUseCase {
        return impl
    }

}
