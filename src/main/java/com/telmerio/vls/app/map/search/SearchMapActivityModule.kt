/*
 * Lets activity-scoped bindings inject SearchMapActivity; the cast throws ClassCastException when
 * the hosting Activity is any other type.
 */
package com.telmerio.vls.app.map.search

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
internal object SearchMapActivityModule {

    @Provides
    fun provideActivity(activity: Activity): SearchMapActivity = activity as SearchMapActivity
}
