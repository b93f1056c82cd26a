/*
 * Supplies UpdateAccount by binding the concrete UpdateAccount.Impl through
 * UseCaseBindingModule.bindPatchAccount. get pulls a fresh value from the upstream provider on
 * each call, so sharing depends on how that provider is scoped. A null binding result throws.
 */
package com.telmerio.vls.app.account.edit;

import app.account.usecase.UpdateAccount;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for a binding of {@link UseCaseBindingModule}
 */
public final class AccountEditLocalSourceProvider implements Provider {

    private final Provider<UpdateAccount.Impl> implProvider;

    public AccountEditLocalSourceProvider(Provider<UpdateAccount.Impl> implProvider) {
        this.implProvider = implProvider;
    }

    @Override
    public UpdateAccount get() {
        return provide(implProvider.get());
    }

    public static UpdateAccount provide(UpdateAccount.Impl impl) {
        return Preconditions.checkNotNullFromProvides(UseCaseBindingModule.INSTANCE.bindPatchAccount(impl));
    }

}
