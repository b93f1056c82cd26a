/*
 * Hilt base activity for NavigationActivity. The constructor registers a context-available
 * listener that calls inject(). inject() pulls the activity component from the lazily created
 * ActivityComponentManager and injects the subclass once. The activity also swaps in Hilt's
 * default ViewModel factory. A lock guards creation of the manager, so concurrent first callers
 * all receive the same instance.
 */
package com.telmerio.vls.app.navigation;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class NavigationActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Declared volatile so that readers who skip the lock in componentManager() see the manager
     * only after it is fully constructed.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    NavigationActivityBase() {
        addInjectionListener();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory creates Hilt-annotated view models and falls back to the superclass
        // factory for every other view model.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    // Runs the generated member injection only once.
    protected void inject() {
        if (!injected) {
            // The flag flips before injecting, so a nested call made during injection is a no-op.
            injected = true;
            NavigationActivityInjector injector = (NavigationActivityInjector) generatedComponent();
            injector.injectActivity((NavigationActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                }
        );
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Overridable hook; because of the double-checked lock, componentManager() invokes it at most
     * once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
