/*
 * Binds the two auth use-case interfaces to their implementations in the activity component, so
 * the reset module receives PasswordResetUseCase, and LoginUseCase for the password update.
 */
package com.telmerio.vls.app.account.reset

import auth.LoginUseCase
import auth.PasswordResetUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object ResetPasswordBindings {
    @Provides
    fun bindResetPassword(impl: PasswordResetUseCase.PasswordResetImpl): PasswordResetUseCase = impl

    @Provides
    fun bindUpdateUser(impl: LoginUseCase.LoginImpl): LoginUseCase = impl
}
