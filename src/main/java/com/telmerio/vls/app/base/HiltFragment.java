/*
 * Gives a Fragment Hilt support. On attach it wraps the host context, then injects itself once
 * through the PreferenceFragmentInjector entry point of a lazily created fragment component,
 * followed by ScreenInjectors.inject. getContext and the layout inflater return wrapped contexts.
 * The cached wrapper lets onAttach(Activity) detect a reattach to a different activity, and the
 * view model factory goes through Hilt. No context listener is registered; the onAttach overloads
 * drive injection.
 */
package com.telmerio.vls.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of fragments
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Created on the first attach and kept afterwards, even after detach; getContext and the
     * reattach check both read it.
     */
    private ContextWrapper contextWrapper;
    // true when Hilt's getContext fix is disabled
    private boolean contextChecked;
    /**
     * Volatile for the unlocked first read in getComponentManager, so a half-built manager is
     * never seen.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HiltFragment() {}

    /**
     * Reads super.getContext(), because the overridden getContext would return the wrapper or
     * recurse. The flag is captured once, with the wrapper, and never refreshed.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the ComponentManager for use in the Fragment.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Injects this fragment's fields once.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // Raised before injecting. Fragment.onAttach(Context) calls onAttach(Activity) when
            // the host is an activity, so both overloads reach this point during one attach. The
            // second call must do nothing.
            injected = true;
            ((PreferenceFragmentInjector) generatedComponent())
                    .inject((BaseFragment) UnsafeCasts.unsafeCast(this));
            ScreenInjectors.inject(this);
        }
    }

    @Override
    public Context getContext() {
        // Example: before any attach, both conditions hold and null is returned. After a detach
        // with the flag true, the stale wrapper is returned instead of null.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapped for this fragment rather than
        // the plain cloned one.
        return LayoutInflater.from(
                FragmentComponentManager
                        .createContextWrapper(cloned, this));
    }

    HiltFragment(int resId) {
        // Passes the layout resource to Fragment. Injection does not depend on which constructor
        // ran, since onAttach drives it.
        super(resId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = contextWrapper;
        // During the first attach this runs inside super.onAttach(context), before any wrapper
        // exists, so it passes. A reattach to a different activity fails with the given message.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    // Hook to alter how the component manager is created.
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
