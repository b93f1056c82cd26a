package com.telmerio.vls.app.account.complete;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Dependency injector of {@link CompleteAccountActivity}
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface CompleteAccountActivityInjector {
    /**
     * BaseNavigationActivity calls this at most once per instance.
     */
    void inject(CompleteAccountActivity completeAccountActivity);
}
