/*
 * Supplies ResetPasswordActivity by taking the current Activity from an upstream provider and
 * passing it through ResetPasswordActivityCaster.asResetPasswordActivity. The static provide can
 * run without an instance, and a null result throws instead of being injected.
 */
package com.telmerio.vls.app.account.reset;

import android.app.Activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetPasswordActivityProvider implements Provider {

    private final Provider<Activity> activityProvider;

    public ResetPasswordActivityProvider(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public ResetPasswordActivity get() {
        return provide(activityProvider.get());
    }

    public static ResetPasswordActivity provide(Activity activity) {
        return Preconditions.checkNotNullFromProvides(
                ResetPasswordActivityCaster.INSTANCE.asResetPasswordActivity(activity)
        );
    }
}
