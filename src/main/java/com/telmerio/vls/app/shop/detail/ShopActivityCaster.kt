/*
 * Lets Hilt bindings that need ShopActivity receive it by casting the component's Activity. Any
 * other activity type makes the cast throw.
 */
package com.telmerio.vls.app.shop.detail

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

import android.app.Activity

@Module
@InstallIn(ActivityComponent::class)
object ShopActivityCaster {
    @Provides
    fun cast(activity: Activity): ShopActivity {
        return activity as ShopActivity
    }
}
