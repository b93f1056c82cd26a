/*
 * Produces the PlaceDetailsUseCase binding from GoogleApiDataUseCaseImpl through
 * SearchMapBindings.bindLoadStations; a null return throws NullPointerException, so provide never
 * returns null.
 */
package com.telmerio.vls.app.map.search;

import app.interactor2.PlaceDetailsUseCase;
import app.usecase5.GoogleApiDataUseCaseImpl;

import dagger.internal.Preconditions;

public final class SearchMapGatewayFactory {
  public static PlaceDetailsUseCase provide(GoogleApiDataUseCaseImpl googleApiDataUseCase) {
    return Preconditions.checkNotNullFromProvides(SearchMapBindings.INSTANCE.bindLoadStations(googleApiDataUseCase));
  }
}
