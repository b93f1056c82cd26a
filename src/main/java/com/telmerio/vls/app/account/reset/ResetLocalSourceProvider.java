/*
 * Supplies LoginUseCase by handing the concrete LoginUseCase.LoginImpl from its provider to
 * ResetPasswordBindings.bindUpdateUser. get fetches a fresh Impl on each call, and a null binding
 * throws.
 */
package com.telmerio.vls.app.account.reset;

import auth.LoginUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetLocalSourceProvider implements Provider {

    private final Provider<LoginUseCase.LoginImpl> implProvider;

    public ResetLocalSourceProvider(Provider<LoginUseCase.LoginImpl> implProvider) {
        this.implProvider = implProvider;
    }

    @Override
    public LoginUseCase get() {
        return provide(implProvider.get());
    }

    public static LoginUseCase provide(LoginUseCase.LoginImpl impl) {
        return Preconditions.checkNotNullFromProvides(ResetPasswordBindings.INSTANCE.bindUpdateUser(impl));
    }

}
