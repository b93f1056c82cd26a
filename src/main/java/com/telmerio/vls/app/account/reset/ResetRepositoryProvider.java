/*
 * Supplies PasswordResetUseCase by binding PasswordResetUseCase.PasswordResetImpl through
 * ResetPasswordBindings.bindResetPassword. get asks its upstream provider on each call and
 * delegates to the static provide, which throws if the binding comes back null.
 */
package com.telmerio.vls.app.account.reset;

import auth.PasswordResetUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetRepositoryProvider implements Provider {

    private final Provider<PasswordResetUseCase.PasswordResetImpl> implProvider;

    public ResetRepositoryProvider(Provider<PasswordResetUseCase.PasswordResetImpl> implProvider) {
        this.implProvider = implProvider;
    }

    @Override
    public PasswordResetUseCase get() {
        return provide(implProvider.get());
    }

    public static PasswordResetUseCase provide(PasswordResetUseCase.PasswordResetImpl impl) {
        return Preconditions.checkNotNullFromProvides(ResetPasswordBindings.INSTANCE.bindResetPassword(impl));
    }

}
