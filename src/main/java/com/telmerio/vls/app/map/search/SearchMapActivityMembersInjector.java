/*
 * Field setters for the activity's member injection: one stores the AppConfig in behavior, the
 * other stores the presenter contract in presenter.
 */
package com.telmerio.vls.app.map.search;

import app.config2.AppConfig;

public final class SearchMapActivityMembersInjector {
    public static void injectMapTracker(
            SearchMapActivity activity,
            AppConfig mapTracker
    ) {
        activity.behavior = mapTracker;
    }

    public static void injectMapPresenter(
            SearchMapActivity activity,
            SearchMapPresenterContract mapPresenter
    ) {
        activity.presenter = mapPresenter;
    }
}
