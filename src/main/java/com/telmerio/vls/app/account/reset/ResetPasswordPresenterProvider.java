/*
 * Supplies ResetPasswordPresenterContract by passing a ResetPasswordPresenter to
 * ResetPasswordModule.bindPresenter.
 */
package com.telmerio.vls.app.account.reset;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetPasswordPresenterProvider implements Provider {

    private final ResetPasswordModule module;

    private final Provider<ResetPasswordPresenter> presenterProvider;

    public ResetPasswordPresenterProvider(ResetPasswordModule module, Provider<ResetPasswordPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ResetPasswordPresenterContract get() {
        // The module is held from construction, while the presenter is requested on each call, so
        // instance reuse depends on the upstream provider.
        return provide(module, presenterProvider.get());
    }

    public static ResetPasswordPresenterContract provide(ResetPasswordModule resetPasswordModule, ResetPasswordPresenter presenter) {
        // A null from the module throws here instead of reaching the caller.
        return Preconditions.checkNotNullFromProvides(
                resetPasswordModule.bindPresenter(presenter)
        );
    }
}
