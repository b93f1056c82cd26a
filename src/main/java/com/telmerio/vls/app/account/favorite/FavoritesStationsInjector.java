package com.telmerio.vls.app.account.favorite;

/**
 * Dependency Injector of {@link FavoritesStationsActivity}
 */
public interface FavoritesStationsInjector {
    /**
     * HiltFavoritesStationsActivity calls this at most once per activity instance.
     */
    void inject(FavoritesStationsActivity favoritesStationsActivity);
}
