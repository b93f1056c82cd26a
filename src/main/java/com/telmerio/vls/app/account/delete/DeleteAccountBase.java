/*
 * Injects a DeleteAccountActivity from a context-available listener that the constructor
 * registers. After the superclass's onPostCreate has run, it passes the saved state to
 * setupStepper, which subclasses override to build the stepper.
 */
package com.telmerio.vls.app.account.delete;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.telmerio.vls.app.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of DeleteAccountActivity: injects the screen's own fields through DeleteAccountActivityInjector.
 */
public abstract class DeleteAccountBase extends BaseActivity {

    /**
     * Limits injection to one run per instance, whether the listener or another caller reaches
     * injectIfNeeded first.
     */
    private boolean injected8 = false;

    DeleteAccountBase() {
        super();
        registerInjectListener();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected8) {
            // Set before the inject call, so any call back into this method during injection
            // returns at once.
            injected8 = true;
            ((DeleteAccountActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((DeleteAccountActivity) UnsafeCasts.unsafeCast(this));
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

    /** Builds the stepper once the views of onCreate exist, from onPostCreate. */
    public void setupStepper(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // The superclass runs first, so setupStepper comes after its post-create work.
        super.onPostCreate(savedInstanceState);
        setupStepper(savedInstanceState);
    }
}
