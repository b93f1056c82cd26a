/*
 * Lets activity-scoped bindings get SignUpActivity from the component's Activity; the cast throws
 * ClassCastException for any other activity.
 */
package com.telmerio.vls.app.signup

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object SignUpActivityCaster {
    @Provides
    fun cast(activity: Activity): SignUpActivity {
        return activity as SignUpActivity
    }
}
