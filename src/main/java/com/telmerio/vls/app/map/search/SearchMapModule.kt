/*
 * Wires the search screen for the activity component. The activity is exposed as SearchMapView and
 * the presenter as its contract. The six use cases bound in SearchMapBindings are collected into
 * one anonymous SearchMapUseCases object, which the presenter receives.
 */
package com.telmerio.vls.app.map.search

import app.interactor2.LoadStationIdsUseCase
import app.interactor2.PlaceDetailsUseCase
import app.interactor2.SearchPlacesUseCase
import app.interactor2.StationListUseCase
import app.interactor2.StationSearch
import app.interactor2.TripActionUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
internal class SearchMapModule {

    @Provides
    fun provideView(activity: SearchMapActivity): SearchMapView = activity

    @Provides
    fun bindPresenter(impl: SearchMapPresenter): SearchMapPresenterContract = impl

    /**
     * The provider has no scope annotation, so a new anonymous object is built for each injection.
     */
    @Provides
    fun provideUseCases(
        loadSearch: StationSearch,
        loadFavoriteStations: LoadStationIdsUseCase,
        loadStations: StationListUseCase,
        loadGooglePlaces: SearchPlacesUseCase,
        loadGooglePlaceDetail: PlaceDetailsUseCase,
        startAutocompleteSession: TripActionUseCase
    ): SearchMapUseCases = object : SearchMapUseCases {
        override val loadGooglePlaceDetail: PlaceDetailsUseCase = loadGooglePlaceDetail
        override val loadGooglePlaces: SearchPlacesUseCase = loadGooglePlaces
        override val loadStations: StationListUseCase = loadStations
        override val loadFavoriteStations: LoadStationIdsUseCase = loadFavoriteStations
        override val loadSearch: StationSearch = loadSearch
        // This is held only as a private field. SearchMapUseCases declares no member for it, so
        // the presenter cannot reach this use case through the bundle.
        private val startAutocompleteSession: TripActionUseCase = startAutocompleteSession
    }
}
