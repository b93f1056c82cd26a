/*
 * Produces the LoadStationIdsUseCase binding from AccountIdsUseCaseImpl through
 * SearchMapBindings.bindLoadFavoriteStations; a null binding throws NullPointerException.
 */
package com.telmerio.vls.app.map.search;

import app.interactor2.LoadStationIdsUseCase;
import app.usecase5.AccountIdsUseCaseImpl;

import dagger.internal.Preconditions;

public final class SearchMapUseCaseFactory {
    public static LoadStationIdsUseCase provide(AccountIdsUseCaseImpl accountIdsUseCase) {
        return Preconditions.checkNotNullFromProvides(SearchMapBindings.INSTANCE.bindLoadFavoriteStations(accountIdsUseCase));
    }
}
