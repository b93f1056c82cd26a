/*
 * Lets the activity component inject DeleteAccountActivity by casting the injected Activity; the
 * cast throws in any other activity.
 */
package com.telmerio.vls.app.account.delete

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object ActivityCaster {
    @Provides
    fun cast(activity: Activity): DeleteAccountActivity = activity as DeleteAccountActivity
}
