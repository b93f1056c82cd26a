/*
 * Builds the AccountUseCases bundle, which AccountEditModule assembles from a GetAccount and an
 * UpdateAccount. Those are the types returned by AccountEditRepositoryProvider and
 * AccountEditLocalSourceProvider.
 */
package com.telmerio.vls.app.account.edit;

import app.account.usecase.GetAccount;
import app.account.usecase.UpdateAccount;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for a binding of {@link AccountEditModule}
 */
public final class AccountEditUseCaseProvider implements Provider {

    private final AccountEditModule module;

    private final Provider<GetAccount> getAccountProvider;

    private final Provider<UpdateAccount> updateAccountProvider;

    public AccountEditUseCaseProvider(AccountEditModule module, Provider<GetAccount> getAccountProvider,
            Provider<UpdateAccount> updateAccountProvider) {
        this.module = module;
        this.getAccountProvider = getAccountProvider;
        this.updateAccountProvider = updateAccountProvider;
    }

    @Override
    public AccountUseCases get() {
        // Java evaluates arguments left to right, so on each call the GetAccount provider is
        // queried before the UpdateAccount provider, once each.
        return provide(module, getAccountProvider.get(), updateAccountProvider.get());
    }

    public static AccountUseCases provide(AccountEditModule accountEditModule, GetAccount getAccount, UpdateAccount updateAccount) {
        // A null bundle from the module throws instead of reaching the caller.
        return Preconditions.checkNotNullFromProvides(
                accountEditModule.provideAccountUseCases(getAccount, updateAccount)
        );
    }
}
