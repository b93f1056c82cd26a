/*
 * Provides the current Activity cast to RegularizeActivity so other bindings can request it; the
 * cast throws when the component belongs to any other activity.
 */
package com.telmerio.vls.app.payments.regularize

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

import android.app.Activity

@Module
@InstallIn(ActivityComponent::class)
object RegularizeActivityCaster {

    @Provides
    fun castToRegularizeActivity(activity: Activity): RegularizeActivity {
        return activity as RegularizeActivity
    }

}
