/*
 * Hilt bindings for the delete flow: the activity is the view, DeleteAccountPresenter fills the
 * contract, and an anonymous holder wraps the injected use case.
 */
package com.telmerio.vls.app.account.delete

import dagger.Module
import dagger.Provides
import usecase.DeleteAccountUseCase
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
class DeleteAccountModule {

    @Provides
    fun provideView(activity: DeleteAccountActivity): DeleteAccountView = activity

    @Provides
    fun providePresenter(impl: DeleteAccountPresenter): DeleteAccountPresenterContract = impl

    @Provides
    fun provideUseCases(deleteAccount: DeleteAccountUseCase): DeleteAccountUseCases {
        return object : DeleteAccountUseCases {
            override val deleteAccount = deleteAccount
        }
    }
}
