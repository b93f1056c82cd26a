package com.telmerio.vls.app.account.complete

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object CompleteAccountModule {
    /**
     * The activity serves as the view. Throws ClassCastException for any other activity type.
     */
    @Provides
    fun provideView(activity: Activity): LocationMapper = activity as LocationMapper
}
