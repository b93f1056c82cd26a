/*
 * Supplies FavoritesStationsActivity by taking the current Activity from an upstream provider and
 * converting it with FavoritesStationsActivityCaster. The static provide does the work, so it can
 * be called without a provider instance. A null from the caster throws.
 */
package com.telmerio.vls.app.account.favorite;

import android.app.Activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesStationsActivityProvider implements Provider {

    private final Provider<Activity> activityProvider;

    public FavoritesStationsActivityProvider(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public FavoritesStationsActivity get() {
        return provide(activityProvider.get());
    }

    public static FavoritesStationsActivity provide(Activity activity) {
        return Preconditions.checkNotNullFromProvides(
                FavoritesStationsActivityCaster.INSTANCE.toFavoritesStationsActivity(activity)
        );
    }
}
