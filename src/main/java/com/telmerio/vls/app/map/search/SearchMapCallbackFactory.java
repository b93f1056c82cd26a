/*
 * Dagger provider for the StationListUseCase type that SearchMapInteractorFactory takes as
 * loadGooglePlaceDetail, obtained from the shared SearchMapBindings singleton.
 */
package com.telmerio.vls.app.map.search;

import app.interactor2.StationListUseCase;

import dagger.internal.Preconditions;

public final class SearchMapCallbackFactory {
  /**
   * Maps StationListUseCase.StationListLoader to StationListUseCase through bindLoadGooglePlaceDetail; null
   * throws.
   */
  public static StationListUseCase provide(StationListUseCase.StationListLoader stationListUseCase) {
    return Preconditions.checkNotNullFromProvides(SearchMapBindings.INSTANCE.bindLoadGooglePlaceDetail(stationListUseCase));
  }
}
