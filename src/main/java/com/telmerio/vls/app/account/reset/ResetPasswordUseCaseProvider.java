/*
 * Builds ResetPasswordUseCases from a PasswordResetUseCase and a LoginUseCase, the types returned
 * by ResetRepositoryProvider and ResetLocalSourceProvider. ResetPasswordModule.provideUseCases
 * does the assembly, and a null bundle throws.
 */
package com.telmerio.vls.app.account.reset;

import auth.LoginUseCase;
import auth.PasswordResetUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetPasswordUseCaseProvider implements Provider {

    private final ResetPasswordModule module;

    private final Provider<PasswordResetUseCase> passwordResetProvider;

    private final Provider<LoginUseCase> loginUseCaseProvider;

    public ResetPasswordUseCaseProvider(ResetPasswordModule module, Provider<PasswordResetUseCase> passwordResetProvider,
            Provider<LoginUseCase> loginUseCaseProvider) {
        this.module = module;
        this.passwordResetProvider = passwordResetProvider;
        this.loginUseCaseProvider = loginUseCaseProvider;
    }

    @Override
    public ResetPasswordUseCases get() {
        // Java evaluates arguments left to right, so the password reset provider is queried before
        // the login provider, once each per call.
        return provide(module, passwordResetProvider.get(), loginUseCaseProvider.get());
    }

    public static ResetPasswordUseCases provide(ResetPasswordModule resetPasswordModule, PasswordResetUseCase passwordReset, LoginUseCase loginUseCase) {
        return Preconditions.checkNotNullFromProvides(
                resetPasswordModule.provideUseCases(passwordReset, loginUseCase)
        );
    }
}
