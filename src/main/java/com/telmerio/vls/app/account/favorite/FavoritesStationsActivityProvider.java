package com.telmerio.vls.app.account.favorite;

import android.app.Activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesStationsActivityProvider implements Provider {

    public static FavoritesStationsActivity provide(Activity activity) {
        // Narrows the host activity through the caster. A null result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                FavoritesStationsActivityCaster.INSTANCE.toFavoritesStationsActivity(activity)
        );
    }
}
