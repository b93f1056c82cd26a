/*
 * Wires the regularize screen into Hilt's activity component. The activity serves as the view, the
 * presenter serves as the contract, and the two use cases are packed into a private holder.
 */
package com.telmerio.vls.app.payments.regularize

import app.credit.CreditUseCase
import dagger.Module
import dagger.Provides
import app.account.usecase.GetAccount
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
class RegularizeModule {

    @Provides
    fun provideView(activity: RegularizeActivity): RegularizeView {
        return activity
    }

    @Provides
    fun provideUseCases(
        accountUseCase: GetAccount,
        regularizeUseCase: CreditUseCase
    ): RegularizeUseCases {
        return RegularizeUseCasesImpl(accountUseCase, regularizeUseCase)
    }

    @Provides
    fun bindPresenter(impl: RegularizePresenter): RegularizeContract {
        return impl
    }

    /**
     * A plain holder for RegularizeUseCases that adds no behavior.
     */
    private class RegularizeUseCasesImpl(
        override val accountUseCase: GetAccount,
        override val regularizeUseCase: CreditUseCase
    ) : RegularizeUseCases

}
