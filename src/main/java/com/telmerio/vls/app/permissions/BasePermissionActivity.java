/*
 * Fills PermissionActivity's injected fields once, from the activity's generated component, when
 * the AndroidX activity reports that its context is available, so subclasses can use them in
 * onCreate.
 */
package com.telmerio.vls.app.permissions;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.telmerio.vls.app.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of PermissionActivity: injects the screen's own fields through PermissionActivityInjector.
 */
public abstract class BasePermissionActivity extends BaseActivity {

    /**
     * Guards the injection so it runs once per instance.
     */
    private boolean injected10 = false;

    BasePermissionActivity() {
        super();
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        registerInjectListener();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected10) {
            injected10 = true;
            ((PermissionActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((PermissionActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }
}
