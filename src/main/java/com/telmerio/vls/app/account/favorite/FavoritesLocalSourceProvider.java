package com.telmerio.vls.app.account.favorite;

import app.stations.AccountStationsUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesLocalSourceProvider implements Provider {

    public static AccountStationsUseCase provide(AccountStationsUseCase.AccountStationsUseCaseImpl impl) {
        // Binds the account stations implementation through the shared module INSTANCE. A null
        // result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(FavoritesUseCaseBindingModule.INSTANCE.bindAccountStationsUseCase(impl));
    }

}
