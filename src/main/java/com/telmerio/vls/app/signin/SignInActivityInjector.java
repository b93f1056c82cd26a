package com.telmerio.vls.app.signin;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Dependency injector of {@link SignInActivity}
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface SignInActivityInjector {
    /**
     * BaseActivity calls this at most once per instance.
     */
    void inject(SignInActivity signInActivity);
}
