package com.telmerio.vls.app.account.reset;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetPasswordPresenterProvider implements Provider {

    public static ResetPasswordPresenterContract provide(ResetPasswordModule resetPasswordModule, ResetPasswordPresenter presenter) {
        // The module maps the presenter to its contract. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                resetPasswordModule.bindPresenter(presenter)
        );
    }
}
