/*
 * Builds FavoritesStationsUseCases from an AccountStationsUseCase and a StationBookmarkUseCase,
 * the types returned by FavoritesLocalSourceProvider and FavoritesRepositoryProvider.
 * FavoritesStationsModule.provideUseCases does the assembly. This class only fetches the inputs
 * and rejects a null bundle.
 */
package com.telmerio.vls.app.account.favorite;

import app.stations.AccountStationsUseCase;
import app.stations.StationBookmarkUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesStationsUseCaseProvider implements Provider {

    private final FavoritesStationsModule module;

    private final Provider<AccountStationsUseCase> accountProvider;

    private final Provider<StationBookmarkUseCase> stationBookmarkProvider;

    public FavoritesStationsUseCaseProvider(FavoritesStationsModule module, Provider<AccountStationsUseCase> accountProvider,
            Provider<StationBookmarkUseCase> stationBookmarkProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
        this.stationBookmarkProvider = stationBookmarkProvider;
    }

    @Override
    public FavoritesStationsUseCases get() {
        // Arguments are evaluated left to right, so the account provider is queried before the
        // bookmark provider, once each per call.
        return provide(module, accountProvider.get(), stationBookmarkProvider.get());
    }

    public static FavoritesStationsUseCases provide(FavoritesStationsModule favoritesStationsModule, AccountStationsUseCase account, StationBookmarkUseCase stationBookmark) {
        return Preconditions.checkNotNullFromProvides(
                favoritesStationsModule.provideUseCases(account, stationBookmark)
        );
    }
}
