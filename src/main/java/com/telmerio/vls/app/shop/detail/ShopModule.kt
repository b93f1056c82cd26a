/*
 * Supplies the shop detail screen's Hilt bindings: the presenter behind its contract, the activity
 * as its view, and the venue carried by the launching intent.
 */
package com.telmerio.vls.app.shop.detail

import venue.Venue
import app.extensions.getShopDetail
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
class ShopModule {

    @Provides
    fun bindPresenter(impl: ShopPresenter): ShopPresenterContract {
        return impl
    }

    @Provides
    fun provideStation(activity: ShopActivity): Venue {
        // A missing or non-Venue extra makes this cast throw, so the screen must be started with a
        // shop detail.
        return activity.intent.getShopDetail() as Venue
    }

    @Provides
    fun provideView(activity: ShopActivity): ShopView {
        return activity
    }

}
