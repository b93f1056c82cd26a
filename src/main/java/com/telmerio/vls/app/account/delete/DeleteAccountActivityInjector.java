package com.telmerio.vls.app.account.delete;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Dependency injector of {@link DeleteAccountActivity}
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface DeleteAccountActivityInjector {
    /**
     * DeleteAccountBase calls this at most once per instance.
     */
    void inject(DeleteAccountActivity deleteAccountActivity);
}
