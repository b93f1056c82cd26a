/*
 * Hilt entry point installed in the activity component; NavigationActivityBase.inject() uses it to
 * fill the fields of NavigationActivity.
 */
package com.telmerio.vls.app.navigation;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface NavigationActivityInjector {
    void injectActivity(
            NavigationActivity activity
    );
}
