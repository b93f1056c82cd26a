/*
 * Produces the StationSearch binding from FavoriteStationsUseCaseImpl through
 * SearchMapBindings.bindLoadSearch; a null return throws NullPointerException, so provide never
 * returns null.
 */
package com.telmerio.vls.app.map.search;

import app.interactor2.StationSearch;
import app.usecase5.FavoriteStationsUseCaseImpl;

import dagger.internal.Preconditions;

public final class SearchMapDataSourceFactory {
  public static StationSearch provide(FavoriteStationsUseCaseImpl favoriteStationsUseCase) {
    return Preconditions.checkNotNullFromProvides(SearchMapBindings.INSTANCE.bindLoadSearch(favoriteStationsUseCase));
  }
}
