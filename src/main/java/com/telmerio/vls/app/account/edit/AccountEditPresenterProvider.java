package com.telmerio.vls.app.account.edit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for a binding of {@link AccountEditModule}
 */
public final class AccountEditPresenterProvider implements Provider {

    public static AccountEditPresenterContract provide(AccountEditModule accountEditModule, AccountEditPresenter presenter) {
        // The module maps the concrete presenter to its contract. If the module returns null,
        // NullPointerException is thrown.
        return Preconditions.checkNotNullFromProvides(
                accountEditModule.bindPresenter(presenter)
        );
    }
}
