/*
 * Gives an AppCompatActivity its own Hilt activity component and injects it once when its context
 * becomes available. The component manager is created lazily under a lock and serves
 * generatedComponent. injectIfNeeded casts that component to ActivityInjector to fill BaseActivity
 * fields, then passes the same activity to ScreenInjectors.inject. The default view model factory
 * is also routed through Hilt.
 */
package com.telmerio.vls.app.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of AppCompat activities
 */
public abstract class HiltAppCompatActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile, so a thread that skips the lock in getComponentManager still sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HiltAppCompatActivity() {
        super();
        registerInjectListener();
    }

    HiltAppCompatActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Raised before injecting, so a second trigger does nothing. Base fields are always
            // filled before ScreenInjectors runs, and an inject that throws is not retried.
            injected = true;
            ((ActivityInjector) generatedComponent())
                    .inject((BaseActivity) UnsafeCasts.unsafeCast(this));
            ScreenInjectors.inject(this);
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read keeps later calls cheap, and the second check
        // inside the lock stops two racing threads from each creating a manager, so this path
        // calls createComponentManager at most once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Hook to alter how the component manager is created.
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
