package com.telmerio.vls.app.account.favorite

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Lets Hilt inject FavoritesStationsActivity. The cast throws if the component's activity is any
 * other type.
 */
@Module
@InstallIn(ActivityComponent::class)
object FavoritesStationsActivityCaster {
    @Provides
    fun toFavoritesStationsActivity(activity: Activity): FavoritesStationsActivity {
        return activity as FavoritesStationsActivity
    }
}
