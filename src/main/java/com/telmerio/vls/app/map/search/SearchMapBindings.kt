/*
 * Binds each use-case interface used by the search screen to a concrete implementation inside the
 * activity component. Each provider returns its argument unchanged, so Dagger constructs the
 * implementation and hands it out under the interface type. SearchMapModule then asks for these
 * interface types to assemble SearchMapUseCases.
 */
package com.telmerio.vls.app.map.search

import app.interactor2.LoadStationIdsUseCase
import app.interactor2.PlaceDetailsUseCase
import app.interactor2.SearchPlacesUseCase
import app.interactor2.StationListUseCase
import app.interactor2.StationSearch
import app.interactor2.TripActionUseCase
import app.usecase5.AccountIdsUseCaseImpl
import app.usecase5.FavoriteStationsUseCaseImpl
import app.usecase5.GoogleApiDataUseCaseImpl
import app.usecase5.GoogleApiListUseCaseImpl
import app.usecase5.GoogleApiResetUseCaseImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
internal object SearchMapBindings {

    /**
     * Dagger keys a binding on the return type, not the function name, so this supplies
     * PlaceDetailsUseCase.
     */
    @Provides
    fun bindLoadStations(impl: GoogleApiDataUseCaseImpl): PlaceDetailsUseCase = impl

    @Provides
    fun bindLoadFavoriteStations(impl: AccountIdsUseCaseImpl): LoadStationIdsUseCase = impl

    @Provides
    fun bindLoadGooglePlaces(impl: GoogleApiListUseCaseImpl): SearchPlacesUseCase = impl

    @Provides
    fun bindLoadSearch(impl: FavoriteStationsUseCaseImpl): StationSearch = impl

    /**
     * The implementation here is StationListLoader, a type nested inside the StationListUseCase
     * interface itself.
     */
    @Provides
    fun bindLoadGooglePlaceDetail(impl: StationListUseCase.StationListLoader): StationListUseCase = impl

    @Provides
    fun bindStartAutocompleteSession(impl: GoogleApiResetUseCaseImpl): TripActionUseCase = impl
}
