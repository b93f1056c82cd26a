/*
 * Injects SignInActivity's fields once, from a listener that the constructor adds and that the
 * AndroidX activity calls when its context becomes available.
 */
package com.telmerio.vls.app.signin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of SignInActivity: injects the screen's own fields through SignInActivityInjector.
 */
public abstract class BaseActivity extends com.telmerio.vls.app.base.BaseActivity {

    /**
     * False until the first injection; any later call to injectIfNeeded, from a subclass or the
     * listener, then does nothing.
     */
    private boolean injected22 = false;

    BaseActivity() {
        super();
        // Added here so the injection is tied to the activity's own setup rather than to each
        // subclass's onCreate.
        registerInjectListener();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected22) {
            injected22 = true;
            ((SignInActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SignInActivity) UnsafeCasts.unsafeCast(this));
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
