package com.telmerio.vls.app.signup;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Dependency injector of {@link SignUpActivity}
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface SignUpActivityInjector {
    /**
     * SignUpBaseActivity calls this at most once per instance.
     */
    void inject(SignUpActivity signUpActivity);
}
