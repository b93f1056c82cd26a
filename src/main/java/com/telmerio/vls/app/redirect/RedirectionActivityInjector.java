package com.telmerio.vls.app.redirect;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Dependency injector of {@link RedirectionActivity}
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface RedirectionActivityInjector {
    /**
     * BaseRedirectionActivity calls this at most once per instance.
     */
    void inject(RedirectionActivity redirectionActivity);
}
