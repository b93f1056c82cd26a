package com.telmerio.vls.app.account.reset;

import auth.LoginUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetLocalSourceProvider implements Provider {

    public static LoginUseCase provide(LoginUseCase.LoginImpl impl) {
        // LoginUseCase comes from bindUpdateUser. A null result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(ResetPasswordBindings.instance.bindUpdateUser(impl));
    }

}
