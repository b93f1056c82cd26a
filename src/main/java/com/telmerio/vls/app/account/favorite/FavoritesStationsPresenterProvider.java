package com.telmerio.vls.app.account.favorite;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesStationsPresenterProvider implements Provider {

    public static FavoritesStationsPresenterContract provide(FavoritesStationsModule favoritesStationsModule, FavoritesStationsPresenter presenter) {
        // The module maps the concrete presenter to its contract. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                favoritesStationsModule.bindPresenter(presenter)
        );
    }
}
