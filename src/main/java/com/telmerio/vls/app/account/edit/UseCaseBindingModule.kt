/*
 * Maps the GetAccount and UpdateAccount interfaces to their Impl classes so Hilt can build
 * AccountUseCases; both bindings live in the activity component.
 */
package com.telmerio.vls.app.account.edit

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import app.account.usecase.GetAccount
import app.account.usecase.UpdateAccount

/**
 * Explicitly binds use case implementations
 */
@Module
@InstallIn(ActivityComponent::class)
object UseCaseBindingModule {
    @Provides
    fun bindGetAccount(impl: GetAccount.Impl): GetAccount {
        return impl
    }

    @Provides
    fun bindPatchAccount(impl: UpdateAccount.Impl): UpdateAccount {
        return impl
    }
}
