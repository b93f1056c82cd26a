/*
 * Binds the DeleteAccountUseCase interface to its Impl, which DeleteAccountModule then wraps.
 */
package com.telmerio.vls.app.account.delete

import dagger.Module
import dagger.Provides
import usecase.DeleteAccountUseCase
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
object DeleteAccountUseCaseBinding {

    @Provides
    fun provideDeleteAccount(impl: DeleteAccountUseCase.Impl):
        DeleteAccountUseCase = impl
}
