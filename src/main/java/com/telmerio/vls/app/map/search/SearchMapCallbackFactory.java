package com.telmerio.vls.app.map.search;

import app.interactor2.StationListUseCase;

import dagger.internal.Preconditions;

public final class SearchMapCallbackFactory {
  /**
   * Maps StationListUseCase.Impl to StationListUseCase through bindLoadGooglePlaceDetail; null
   * throws.
   */
  public static StationListUseCase provide(StationListUseCase.Impl stationListUseCase) {
    return Preconditions.checkNotNullFromProvides(SearchMapBindings.INSTANCE.bindLoadGooglePlaceDetail(stationListUseCase));
  }
}
