/*
 * Lets Hilt supply the activity component's Activity as a SubscriptionActivity by casting it, so
 * the cast throws when another activity is used.
 */
package com.telmerio.vls.app.subscriptions.details

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

import android.app.Activity

@Module
@InstallIn(ActivityComponent::class)
internal object SubscriptionActivityCaster {

    @Provides
    fun toSubscriptionActivity(activity: Activity): SubscriptionActivity {
        return activity as SubscriptionActivity
    }
}
