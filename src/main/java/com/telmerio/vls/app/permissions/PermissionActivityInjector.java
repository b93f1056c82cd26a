package com.telmerio.vls.app.permissions;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Dependency injector of {@link PermissionActivity}
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface PermissionActivityInjector {
    /**
     * BasePermissionActivity calls this at most once per instance.
     */
    void inject(PermissionActivity permissionActivity);
}
