/*
 * Lets Hilt inject the trip details screen as TripActivity by casting the component's Activity;
 * any other activity type throws ClassCastException.
 */
package com.telmerio.vls.app.trips.details

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object TripActivityCaster {
    @Provides
    fun toTripActivity(activity: Activity): TripActivity {
        return activity as TripActivity
    }
}
