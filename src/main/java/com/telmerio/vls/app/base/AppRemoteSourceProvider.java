/*
 * Static hook that binds InitUseCase.Impl through BaseModule.provideInitBehavior and throws
 * instead of returning a null InitUseCase.
 */
package com.telmerio.vls.app.base;

import usecase.InitUseCase;

import dagger.internal.Preconditions;

/**
 * Provider for a binding of {@link BaseModule}
 */
public final class AppRemoteSourceProvider {

    public static InitUseCase provide(BaseModule baseModule, InitUseCase.Impl impl) {
        return Preconditions.checkNotNullFromProvides(
                baseModule.provideInitBehavior(impl)
        );
    }
}
