/*
 * Static setters a generated injector can call to fill a FavoritesStationsActivity's store,
 * behavior and presenter fields. Each writes its argument directly, with no null check, and a
 * repeated call overwrites the earlier value.
 */
package com.telmerio.vls.app.account.favorite;

import app.config2.AppConfig;
import app.service.FavoriteStationRepository;

public final class FavoritesStationsInjections {

    public static void injectStore(FavoritesStationsActivity instance, FavoriteStationRepository contract) {
        instance.store = contract;
    }

    public static void injectEventBus(FavoritesStationsActivity instance, AppConfig eventBus) {
        instance.behavior = eventBus;
    }

    public static void injectPresenter(FavoritesStationsActivity instance, FavoritesStationsPresenterContract presenter) {
        instance.presenter = presenter;
    }

}
