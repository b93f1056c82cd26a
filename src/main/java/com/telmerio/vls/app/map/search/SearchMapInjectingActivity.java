/*
 * Base activity that triggers Hilt member injection for SearchMapActivity. The constructor
 * registers a context-available listener. When that listener fires, injectIfNeeded gets the
 * generated component from this instance and injects the cast subclass. The injected flag turns
 * every later call into a no-op.
 */
package com.telmerio.vls.app.map.search;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.telmerio.vls.app.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SearchMapInjectingActivity extends BaseActivity {
    private boolean injected = false;

    SearchMapInjectingActivity() {
        registerInjectListener();
    }

    // Runs the generated member injection only once.
    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call made during injection does
            // nothing.
            injected = true;
            // Both casts require the runtime object to be a SearchMapActivity that also implements
            // GeneratedComponentManager; otherwise a ClassCastException is thrown here.
            SearchMapActivityInjector injector = (SearchMapActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
            injector.injectActivity(
                    (SearchMapActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    // Injects as soon as the activity's context becomes available.
    private void registerInjectListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectIfNeeded();
                    }
                }
        );
    }
}
