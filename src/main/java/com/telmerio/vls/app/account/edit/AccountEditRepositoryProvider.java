/*
 * Supplies GetAccount by binding the concrete GetAccount.Impl through
 * UseCaseBindingModule.bindGetAccount. get asks the upstream provider each time. provide is
 * static, so it can be called with an Impl already in hand, and a null binding throws.
 */
package com.telmerio.vls.app.account.edit;

import app.account.usecase.GetAccount;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for a binding of {@link UseCaseBindingModule}
 */
public final class AccountEditRepositoryProvider implements Provider {

    private final Provider<GetAccount.Impl> implProvider;

    public AccountEditRepositoryProvider(Provider<GetAccount.Impl> implProvider) {
        this.implProvider = implProvider;
    }

    @Override
    public GetAccount get() {
        return provide(implProvider.get());
    }

    public static GetAccount provide(GetAccount.Impl impl) {
        return Preconditions.checkNotNullFromProvides(UseCaseBindingModule.INSTANCE.bindGetAccount(impl));
    }

}
