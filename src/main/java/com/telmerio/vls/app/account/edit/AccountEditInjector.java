package com.telmerio.vls.app.account.edit;

/**
 * Dependency Injector of {@link AccountEditActivity}
 */
public interface AccountEditInjector {
    /**
     * HiltAccountEditActivity calls this at most once per activity instance.
     */
    void inject(AccountEditActivity accountEditActivity);
}
