/*
 * Builds the presenter's graph: the contract resolves to ResetPasswordPresenter, the use cases are
 * bundled into a ResetPasswordUseCases value, and the view resolves to the activity itself.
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
class ResetPasswordModule {
    @Provides
    fun bindPresenter(impl: ResetPasswordPresenter): ResetPasswordPresenterContract = impl

    class ResetPasswordUseCasesImpl(
        override val resetPassword: PasswordResetUseCase,
        override val updateUser: LoginUseCase
    ) : ResetPasswordUseCases

    @Provides
    fun provideUseCases(
        resetPassword: PasswordResetUseCase,
        updateUser: LoginUseCase
    ): ResetPasswordUseCases {
        // This provider has no scope annotation, so Dagger builds a new bundle for each injection.
        return ResetPasswordUseCasesImpl(
            resetPassword = resetPassword,
            updateUser = updateUser
        )
    }

    @Provides
    fun bindView(activity: ResetPasswordActivity): ResetPasswordView = activity
}
