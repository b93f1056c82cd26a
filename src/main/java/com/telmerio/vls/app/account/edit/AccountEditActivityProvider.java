/*
 * Supplies the AccountEditActivity binding. It takes the current Activity from an upstream
 * provider and converts it with AccountEditActivityCaster. The static provide can run without an
 * instance, and a null result throws instead of being injected.
 */
package com.telmerio.vls.app.account.edit;

import android.app.Activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountEditActivityProvider implements Provider {

    private final Provider<Activity> activityProvider;

    public AccountEditActivityProvider(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public AccountEditActivity get() {
        return provide(activityProvider.get());
    }

    public static AccountEditActivity provide(Activity activity) {
        return Preconditions.checkNotNullFromProvides(
                AccountEditActivityCaster.INSTANCE.toAccountEditActivity(activity)
        );
    }
}
