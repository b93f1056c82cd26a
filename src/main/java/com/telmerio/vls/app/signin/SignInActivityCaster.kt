/*
 * Lets Hilt inject SignInActivity in activity scope by casting the component's Activity; any other
 * activity type throws ClassCastException when injected.
 */
package com.telmerio.vls.app.signin

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
internal object SignInActivityCaster {
    @Provides
    fun toSignInActivity(activity: Activity): SignInActivity {
        return activity as SignInActivity
    }
}
