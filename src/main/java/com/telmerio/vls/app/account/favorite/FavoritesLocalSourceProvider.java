/*
 * Supplies AccountStationsUseCase by binding the concrete AccountStationsUseCaseImpl through
 * FavoritesUseCaseBindingModule. get fetches a new value from the upstream provider on each call,
 * so sharing depends on that provider's scope. The static provide works without an instance, and a
 * null binding throws.
 */
package com.telmerio.vls.app.account.favorite;

import app.stations.AccountStationsUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesLocalSourceProvider implements Provider {

    private final Provider<AccountStationsUseCase.AccountStationsUseCaseImpl> implProvider;

    public FavoritesLocalSourceProvider(Provider<AccountStationsUseCase.AccountStationsUseCaseImpl> implProvider) {
        this.implProvider = implProvider;
    }

    @Override
    public AccountStationsUseCase get() {
        return provide(implProvider.get());
    }

    public static AccountStationsUseCase provide(AccountStationsUseCase.AccountStationsUseCaseImpl impl) {
        return Preconditions.checkNotNullFromProvides(FavoritesUseCaseBindingModule.INSTANCE.bindAccountStationsUseCase(impl));
    }

}
