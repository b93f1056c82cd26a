/*
 * Produces the SearchPlacesUseCase binding from GoogleApiListUseCaseImpl through
 * SearchMapBindings.bindLoadGooglePlaces; a null return throws NullPointerException instead of
 * being handed on.
 */
package com.telmerio.vls.app.map.search;

import app.interactor2.SearchPlacesUseCase;
import app.usecase5.GoogleApiListUseCaseImpl;

import dagger.internal.Preconditions;

public final class SearchMapRepositoryFactory {
  public static SearchPlacesUseCase provide(GoogleApiListUseCaseImpl googleApiListUseCase) {
    return Preconditions.checkNotNullFromProvides(SearchMapBindings.INSTANCE.bindLoadGooglePlaces(googleApiListUseCase));
  }
}
