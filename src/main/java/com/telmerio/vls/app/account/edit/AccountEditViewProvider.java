/*
 * Supplies the AccountEditView binding by passing an AccountEditActivity from its provider to
 * AccountEditModule.bindView.
 */
package com.telmerio.vls.app.account.edit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for a binding of {@link AccountEditModule}
 */
public final class AccountEditViewProvider implements Provider {

    private final AccountEditModule module;

    private final Provider<AccountEditActivity> activityProvider;

    public AccountEditViewProvider(AccountEditModule module, Provider<AccountEditActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public AccountEditView get() {
        // The activity is requested on every call and can come from AccountEditActivityProvider,
        // whose get returns this type.
        return provide(module, activityProvider.get());
    }

    public static AccountEditView provide(AccountEditModule accountEditModule, AccountEditActivity activity) {
        // A null from bindView throws here.
        return Preconditions.checkNotNullFromProvides(
                accountEditModule.bindView(activity)
        );
    }
}
