/*
 * Lets Hilt inject the concrete AccountEditActivity by casting the activity of the current
 * ActivityComponent; the cast throws if the activity is of another type.
 */
package com.telmerio.vls.app.account.edit

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object AccountEditActivityCaster {
    @Provides
    fun toAccountEditActivity(activity: Activity): AccountEditActivity {
        return activity as AccountEditActivity
    }
}
