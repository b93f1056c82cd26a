/*
 * Binds three use-case interfaces to their nested Impl classes in the activity component, so
 * StationModule can ask for the interfaces alone. Each binding returns the injected instance
 * unchanged, so Hilt must be able to build each Impl itself.
 */
package com.telmerio.vls.app.station

import dagger.Module
import dagger.Provides
import app.rental.flow.BookmarkToggle
import app.rental.flow.LoadAccountData
import app.rental.flow.LoadStationBikes
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
object StationBindingsModule {
    @Provides
    fun bindLoadData(impl: LoadAccountData.LoadAccountDataImpl) : LoadAccountData = impl

    @Provides
    fun bindLoadStation(impl: LoadStationBikes.LoadStationBikesImpl) : LoadStationBikes = impl

    @Provides
    fun bindBookmark(impl: BookmarkToggle.BookmarkToggleImpl) : BookmarkToggle = impl
}
