/*
 * Maps each favourites use case interface to its Impl class in the activity component.
 * FavoritesStationsModule can then take the interfaces when it builds FavoritesStationsUseCases.
 */
package com.telmerio.vls.app.account.favorite

import app.stations.AccountStationsUseCase
import app.stations.StationBookmarkUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Binds the favourite stations use cases to their implementations.
 */
@Module
@InstallIn(ActivityComponent::class)
object FavoritesUseCaseBindingModule {
    /**
     * The Impl is injected by Dagger and returned as is.
     */
    @Provides
    fun bindAccountStationsUseCase(impl: AccountStationsUseCase.AccountStationsUseCaseImpl): AccountStationsUseCase {
        return impl
    }

    @Provides
    fun bindStationBookmarkUseCase(impl: StationBookmarkUseCase.StationBookmarkUseCaseImpl): StationBookmarkUseCase {
        return impl
    }
}
