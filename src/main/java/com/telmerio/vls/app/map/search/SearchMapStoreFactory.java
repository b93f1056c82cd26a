/*
 * Produces the TripActionUseCase binding from GoogleApiResetUseCaseImpl through
 * SearchMapBindings.bindStartAutocompleteSession; a NullPointerException is thrown if that binding
 * yields null.
 */
package com.telmerio.vls.app.map.search;

import app.interactor2.TripActionUseCase;
import app.usecase5.GoogleApiResetUseCaseImpl;

import dagger.internal.Preconditions;

public final class SearchMapStoreFactory {
    public static TripActionUseCase provide(GoogleApiResetUseCaseImpl googleApiResetUseCase) {
        return Preconditions.checkNotNullFromProvides(SearchMapBindings.INSTANCE.bindStartAutocompleteSession(googleApiResetUseCase));
    }
}
