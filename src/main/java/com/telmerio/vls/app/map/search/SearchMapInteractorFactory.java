/*
 * Gathers six search-map use cases into one SearchMapUseCases through the module's
 * provideUseCases. The sibling factories in this package provide each of their types.
 */
package com.telmerio.vls.app.map.search;

import app.interactor2.LoadStationIdsUseCase;
import app.interactor2.PlaceDetailsUseCase;
import app.interactor2.SearchPlacesUseCase;
import app.interactor2.StationListUseCase;
import app.interactor2.StationSearch;
import app.interactor2.TripActionUseCase;

import dagger.internal.Preconditions;

public final class SearchMapInteractorFactory {
  public static SearchMapUseCases provide(SearchMapModule module, StationSearch loadSearch,
      LoadStationIdsUseCase loadFavoriteStations, StationListUseCase loadGooglePlaceDetail,
      SearchPlacesUseCase loadGooglePlaces, PlaceDetailsUseCase loadStations,
      TripActionUseCase startAutocompleteSession) {
    // Arguments are passed on positionally in their declared order, and a null SearchMapUseCases
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideUseCases(loadSearch, loadFavoriteStations, loadGooglePlaceDetail, loadGooglePlaces, loadStations, startAutocompleteSession));
  }
}
