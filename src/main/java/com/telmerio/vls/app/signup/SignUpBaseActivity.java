/*
 * Injects SignUpActivity's fields once, when the AndroidX activity reports its context available,
 * and offers onPostCreated as a hook that runs after the activity's post-create work, once the
 * views of onCreate exist.
 */
package com.telmerio.vls.app.signup;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.telmerio.vls.app.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of SignUpActivity: injects the screen's own fields through SignUpActivityInjector.
 */
public abstract class SignUpBaseActivity extends BaseActivity {

    private boolean injected7 = false;

    SignUpBaseActivity() {
        super();
        registerInjectListener();
    }

    @Override
    protected void injectIfNeeded() {
        // Checked and set first, so only the first call reaches inject.
        if (!injected7) {
            injected7 = true;
            ((SignUpActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SignUpActivity) UnsafeCasts.unsafeCast(this));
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

    /** Runs once the views of onCreate exist, from onPostCreate. */
    public void onPostCreated(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Super runs first, so the base activity's post-create steps finish before the hook sees
        // the screen.
        super.onPostCreate(savedInstanceState);
        // The empty default lets a subclass override it only when it needs this step.
        onPostCreated(savedInstanceState);
    }
}
