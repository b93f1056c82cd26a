/*
 * Supplies StationBookmarkUseCase by binding StationBookmarkUseCaseImpl through
 * FavoritesUseCaseBindingModule.bindStationBookmarkUseCase. Each get asks the upstream provider
 * again and passes the result to the static provide. That method throws rather than return null,
 * so callers never receive a missing use case.
 */
package com.telmerio.vls.app.account.favorite;

import app.stations.StationBookmarkUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesRepositoryProvider implements Provider {

    private final Provider<StationBookmarkUseCase.StationBookmarkUseCaseImpl> implProvider;

    public FavoritesRepositoryProvider(Provider<StationBookmarkUseCase.StationBookmarkUseCaseImpl> implProvider) {
        this.implProvider = implProvider;
    }

    @Override
    public StationBookmarkUseCase get() {
        return provide(implProvider.get());
    }

    public static StationBookmarkUseCase provide(StationBookmarkUseCase.StationBookmarkUseCaseImpl impl) {
        return Preconditions.checkNotNullFromProvides(FavoritesUseCaseBindingModule.INSTANCE.bindStationBookmarkUseCase(impl));
    }

}
