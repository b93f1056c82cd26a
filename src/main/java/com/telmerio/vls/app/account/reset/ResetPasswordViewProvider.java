package com.telmerio.vls.app.account.reset;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetPasswordViewProvider implements Provider {

    public static ResetPasswordView provide(ResetPasswordModule resetPasswordModule, ResetPasswordActivity activity) {
        // The view comes from the activity through the module. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                resetPasswordModule.bindView(activity)
        );
    }
}
