/*
 * Static hook that turns an AuthenticateUseCase.Impl into the AuthenticateUseCase binding via
 * BaseModule.provideAuthenticate, rejecting a null result.
 */
package com.telmerio.vls.app.base;

import usecase.AuthenticateUseCase;

import dagger.internal.Preconditions;

/**
 * Provider for a binding of {@link BaseModule}
 */
public final class AppRepositoryProvider {

    public static AuthenticateUseCase provide(BaseModule baseModule, AuthenticateUseCase.Impl impl) {
        return Preconditions.checkNotNullFromProvides(
                baseModule.provideAuthenticate(impl)
        );
    }
}
