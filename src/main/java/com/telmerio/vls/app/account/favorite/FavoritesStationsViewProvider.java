/*
 * Supplies FavoritesStationsView by passing a FavoritesStationsActivity from its provider to
 * FavoritesStationsModule.bindView.
 */
package com.telmerio.vls.app.account.favorite;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesStationsViewProvider implements Provider {

    private final FavoritesStationsModule favoritesStationsModule;

    private final Provider<FavoritesStationsActivity> activityProvider;

    public FavoritesStationsViewProvider(FavoritesStationsModule favoritesStationsModule, Provider<FavoritesStationsActivity> activityProvider) {
        this.favoritesStationsModule = favoritesStationsModule;
        this.activityProvider = activityProvider;
    }

    @Override
    public FavoritesStationsView get() {
        // The activity is requested on every call, so it can be served by
        // FavoritesStationsActivityProvider, whose get returns this type.
        return provide(favoritesStationsModule, activityProvider.get());
    }

    public static FavoritesStationsView provide(FavoritesStationsModule favoritesStationsModule, FavoritesStationsActivity activity) {
        // bindView must not return null; checkNotNullFromProvides throws if it does, so no caller
        // receives a missing view.
        return Preconditions.checkNotNullFromProvides(
                favoritesStationsModule.bindView(activity)
        );
    }
}
