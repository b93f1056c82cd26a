/*
 * Binds the favourite stations screen in the activity component. The activity is its view and
 * FavoritesStationsPresenter its presenter. The two station use cases are wrapped into one
 * FavoritesStationsUseCases.
 */
package com.telmerio.vls.app.account.favorite

import app.stations.AccountStationsUseCase
import app.stations.StationBookmarkUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
class FavoritesStationsModule {

    /**
     * The view is the activity itself.
     */
    @Provides
    fun bindView(activity: FavoritesStationsActivity): FavoritesStationsView {
        // Relies on FavoritesStationsActivityCaster to provide the activity.
        return activity
    }

    @Provides
    fun bindPresenter(impl: FavoritesStationsPresenter): FavoritesStationsPresenterContract {
        return impl
    }

    /**
     * Wraps the two bound use cases, whose implementations come from FavoritesUseCaseBindingModule.
     */
    @Provides
    fun provideUseCases(
        accountStations: AccountStationsUseCase,
        stationBookmark: StationBookmarkUseCase
    ): FavoritesStationsUseCases {
        // Unscoped, so each injection of FavoritesStationsUseCases gets a new wrapper around the
        // use cases it is given.
        return FavoritesStationsUseCasesImpl(accountStations, stationBookmark)
    }

    class FavoritesStationsUseCasesImpl(
        override val accountStations: AccountStationsUseCase,
        override val stationBookmark: StationBookmarkUseCase
    ) : FavoritesStationsUseCases
}
