package com.telmerio.vls.app.account.edit;

import app.account.usecase.GetAccount;
import app.account.usecase.UpdateAccount;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for a binding of {@link AccountEditModule}
 */
public final class AccountEditUseCaseProvider implements Provider {

    public static AccountUseCases provide(AccountEditModule accountEditModule, GetAccount getAccount, UpdateAccount updateAccount) {
        // Both use cases are combined into one AccountUseCases by the module. A null result throws
        // NullPointerException rather than being injected.
        return Preconditions.checkNotNullFromProvides(
                accountEditModule.provideAccountUseCases(getAccount, updateAccount)
        );
    }
}
