/*
 * Hilt entry point on the activity component whose single method fills in the injected fields of a
 * SearchMapActivity.
 */
package com.telmerio.vls.app.map.search;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface SearchMapActivityInjector {
    void injectActivity(
            SearchMapActivity activity
    );
}
