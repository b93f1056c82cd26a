/*
 * Static hook that gets the GetAccountIdUseCase binding from BaseModule.provideGetAccountId for a
 * given Impl. It throws if the module returns null.
 */
package com.telmerio.vls.app.base;

import usecase.GetAccountIdUseCase;

import dagger.internal.Preconditions;

/**
 * Provider for a binding of {@link BaseModule}
 */
public final class AppLocalSourceProvider {

    public static GetAccountIdUseCase provide(BaseModule baseModule, GetAccountIdUseCase.Impl impl) {
        return Preconditions.checkNotNullFromProvides(
                baseModule.provideGetAccountId(impl)
        );
    }
}
