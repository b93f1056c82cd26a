/*
 * Binds the edit screen's MVP types in the activity component: the activity serves as the view,
 * AccountEditPresenter as the presenter, and a holder pairs the account read and update use cases.
 */
package com.telmerio.vls.app.account.edit

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import app.account.usecase.GetAccount
import app.account.usecase.UpdateAccount

@Module
@InstallIn(ActivityComponent::class)
class AccountEditModule {

    @Provides
    fun bindView(activity: AccountEditActivity): AccountEditView {
        return activity
    }

    @Provides
    fun bindPresenter(impl: AccountEditPresenter): AccountEditPresenterContract {
        return impl
    }

    @Provides
    fun provideAccountUseCases(
        getAccount: GetAccount,
        patchAccount: UpdateAccount
    ): AccountUseCases {
        return AccountUseCasesImpl(getAccount, patchAccount)
    }

    /**
     * Plain holder that only exposes the two injected use cases.
     */
    class AccountUseCasesImpl(
        override val getAccount: GetAccount,
        override val patchAccount: UpdateAccount
    ) : AccountUseCases
}
