/*
 * Supplies AccountEditPresenterContract by passing a presenter from its provider to
 * AccountEditModule.bindPresenter.
 */
package com.telmerio.vls.app.account.edit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for a binding of {@link AccountEditModule}
 */
public final class AccountEditPresenterProvider implements Provider {

    private final AccountEditModule module;

    private final Provider<AccountEditPresenter> presenterProvider;

    public AccountEditPresenterProvider(AccountEditModule module, Provider<AccountEditPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public AccountEditPresenterContract get() {
        // The module is fixed at construction, but the presenter is requested again on each get,
        // so instance reuse follows the upstream provider.
        return provide(module, presenterProvider.get());
    }

    public static AccountEditPresenterContract provide(AccountEditModule accountEditModule, AccountEditPresenter presenter) {
        // checkNotNullFromProvides throws instead of returning null, so a missing presenter never
        // reaches a consumer.
        return Preconditions.checkNotNullFromProvides(
                accountEditModule.bindPresenter(presenter)
        );
    }
}
