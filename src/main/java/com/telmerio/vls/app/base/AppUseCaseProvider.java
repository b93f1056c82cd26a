/*
 * Static hook that combines AuthenticateUseCase, InitUseCase and GetAccountIdUseCase into one
 * UseCases object via BaseModule.provideUseCases. The three inputs match what the
 * AppRepositoryProvider, AppRemoteSourceProvider and AppLocalSourceProvider hooks return, and a
 * null result throws.
 */
package com.telmerio.vls.app.base;

import usecase.AuthenticateUseCase;
import usecase.GetAccountIdUseCase;
import usecase.InitUseCase;

import dagger.internal.Preconditions;

/**
 * Provider for a binding of {@link BaseModule}
 */
public final class AppUseCaseProvider {

    public static UseCases provide(BaseModule baseModule, AuthenticateUseCase authenticateUseCase, InitUseCase initUseCase, GetAccountIdUseCase getAccountIdUseCase) {
        return Preconditions.checkNotNullFromProvides(
                baseModule.provideUseCases(authenticateUseCase, initUseCase, getAccountIdUseCase)
        );
    }
}
