/*
 * Lets Hilt inject the concrete ResetPasswordActivity by casting the Activity, which throws
 * ClassCastException for any other activity.
 */
package com.telmerio.vls.app.account.reset

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object ResetPasswordActivityCaster {
    @Provides
    fun asResetPasswordActivity(activity: Activity): ResetPasswordActivity = activity as ResetPasswordActivity
}
