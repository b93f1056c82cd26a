/*
 * Injects a CompleteAccountActivity from a context-available listener that the constructor
 * registers, then hooks configureSteps into PresenterActivity's onInitialize, which
 * PresenterActivity's onPostCreate runs before onViewReady and loadTransaction.
 */
package com.telmerio.vls.app.account.complete;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.telmerio.vls.app.base.PresenterActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of CompleteAccountActivity: injects the screen's own fields through CompleteAccountActivityInjector.
 */
public abstract class BaseNavigationActivity extends PresenterActivity {

    /**
     * Limits injection to one run per instance, whether the listener or another caller reaches
     * injectIfNeeded first.
     */
    private boolean injected11 = false;

    BaseNavigationActivity() {
        super();
        registerInjectListener();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected11) {
            // Set before the inject call, so any call back into this method during injection
            // returns at once.
            injected11 = true;
            ((CompleteAccountActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((CompleteAccountActivity) UnsafeCasts.unsafeCast(this));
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

    /** Enables the steps and builds the stepper; runs once the views of onCreate exist, before onViewReady. */
    public void configureSteps() {
    }

    @Override
    public void onInitialize(@Nullable Bundle savedInstanceState) {
        // A subclass that overrides onInitialize must call super, or configureSteps never runs.
        super.onInitialize(savedInstanceState);
        configureSteps();
    }
}
