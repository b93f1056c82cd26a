/*
 * Activity-component entry point that HiltFavoritesStationsActivity casts its generated component
 * to before calling inject on itself.
 */
package com.telmerio.vls.app.account.favorite;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Dependency Injector of {@link FavoritesStationsActivity}
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface FavoritesStationsInjector {
    void inject(FavoritesStationsActivity favoritesStationsActivity);
}
