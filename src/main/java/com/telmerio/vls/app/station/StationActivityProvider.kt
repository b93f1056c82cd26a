/*
 * Exposes the injected Activity as a StationActivity with a plain cast, which throws
 * ClassCastException if another activity uses this component.
 */
package com.telmerio.vls.app.station

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object StationActivityProvider {
    @Provides
    fun provideStationActivity(activity: Activity): StationActivity = activity as StationActivity
}
