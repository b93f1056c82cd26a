/*
 * Supplies ResetPasswordView by passing a ResetPasswordActivity from its provider to
 * ResetPasswordModule.bindView.
 */
package com.telmerio.vls.app.account.reset;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetPasswordViewProvider implements Provider {

    private final ResetPasswordModule module;

    private final Provider<ResetPasswordActivity> activityProvider;

    public ResetPasswordViewProvider(ResetPasswordModule module, Provider<ResetPasswordActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public ResetPasswordView get() {
        // The activity is fetched on each call; ResetPasswordActivityProvider is one source whose
        // get returns this type.
        return provide(module, activityProvider.get());
    }

    public static ResetPasswordView provide(ResetPasswordModule resetPasswordModule, ResetPasswordActivity activity) {
        // A null view from bindView throws instead of being handed on.
        return Preconditions.checkNotNullFromProvides(
                resetPasswordModule.bindView(activity)
        );
    }
}
