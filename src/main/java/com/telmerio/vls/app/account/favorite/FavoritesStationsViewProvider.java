package com.telmerio.vls.app.account.favorite;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesStationsViewProvider implements Provider {

    public static FavoritesStationsView provide(FavoritesStationsModule favoritesStationsModule, FavoritesStationsActivity activity) {
        // The view comes from the activity through the module. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                favoritesStationsModule.bindView(activity)
        );
    }
}
