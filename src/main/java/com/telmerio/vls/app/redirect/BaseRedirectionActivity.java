/*
 * Injects RedirectionActivity's fields once, through the activity's generated component, as soon
 * as the AndroidX activity reports its context available.
 */
package com.telmerio.vls.app.redirect;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.telmerio.vls.app.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of RedirectionActivity: injects the screen's own fields through RedirectionActivityInjector.
 */
public abstract class BaseRedirectionActivity extends BaseActivity {

    private boolean injected9 = false;

    BaseRedirectionActivity() {
        super();
        registerInjectListener();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected9) {
            // Set before inject runs, so a repeated call of injectIfNeeded returns without
            // injecting again.
            injected9 = true;
            ((RedirectionActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((RedirectionActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Called from the listener rather than from the constructor, so injection waits
                // until the activity's context is available.
                injectIfNeeded();
            }
        });
    }
}
