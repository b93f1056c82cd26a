/*
 * Groups the five use cases the search presenter calls into one injectable type, so the presenter
 * takes a single dependency; SearchMapModule builds it.
 */
package com.telmerio.vls.app.map.search

import app.interactor2.LoadStationIdsUseCase
import app.interactor2.PlaceDetailsUseCase
import app.interactor2.SearchPlacesUseCase
import app.interactor2.StationListUseCase
import app.interactor2.StationSearch

internal interface SearchMapUseCases {
    val loadGooglePlaceDetail: PlaceDetailsUseCase
    val loadGooglePlaces: SearchPlacesUseCase
    val loadStations: StationListUseCase
    val loadFavoriteStations: LoadStationIdsUseCase
    val loadSearch: StationSearch
}
