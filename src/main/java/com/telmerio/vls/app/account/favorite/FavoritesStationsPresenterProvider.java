/*
 * Supplies FavoritesStationsPresenterContract by passing a FavoritesStationsPresenter from its
 * provider to FavoritesStationsModule.bindPresenter.
 */
package com.telmerio.vls.app.account.favorite;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesStationsPresenterProvider implements Provider {

    private final FavoritesStationsModule module;

    private final Provider<FavoritesStationsPresenter> presenterProvider;

    public FavoritesStationsPresenterProvider(FavoritesStationsModule module, Provider<FavoritesStationsPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public FavoritesStationsPresenterContract get() {
        // The module is fixed when this provider is built. The presenter is fetched anew on each
        // get, so its lifetime follows the upstream provider.
        return provide(module, presenterProvider.get());
    }

    public static FavoritesStationsPresenterContract provide(FavoritesStationsModule favoritesStationsModule, FavoritesStationsPresenter presenter) {
        // A null result from bindPresenter throws instead of being handed on.
        return Preconditions.checkNotNullFromProvides(
                favoritesStationsModule.bindPresenter(presenter)
        );
    }
}
