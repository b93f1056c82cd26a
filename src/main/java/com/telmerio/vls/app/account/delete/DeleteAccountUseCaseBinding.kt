package com.telmerio.vls.app.account.delete

import dagger.Module
import dagger.Provides
import usecase.DeleteAccountUseCase

@Module
object DeleteAccountUseCaseBinding {

    /**
     * Supplies the Impl wherever DeleteAccountUseCase is injected, provideUseCases included.
     */
    @Provides
    fun provideDeleteAccount(impl: DeleteAccountUseCase.Impl):
        DeleteAccountUseCase = impl
}
