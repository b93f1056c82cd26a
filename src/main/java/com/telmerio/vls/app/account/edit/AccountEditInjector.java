/*
 * Activity-component entry point that HiltAccountEditActivity casts its generated component to, so
 * it can inject itself.
 */
package com.telmerio.vls.app.account.edit;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Dependency Injector of {@link AccountEditActivity}
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface AccountEditInjector {
    void inject(AccountEditActivity accountEditActivity);
}
