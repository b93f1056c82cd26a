/*
 * Hilt base fragment for NavigationFragment. It replaces the fragment's context and layout
 * inflater with Hilt context wrappers. It injects the subclass once, on whichever onAttach
 * overload runs first. initContext builds the wrapper lazily and caches it, and getContext returns
 * that wrapper instead of the raw host context.
 */
package com.telmerio.vls.app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.telmerio.vls.app.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class NavigationFragmentBase extends BaseFragment {
    private ContextWrapper contextWrapper;

    private boolean componentContextReady;

    private boolean injected = false;

    private void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // This flag is read only once, together with the wrapper. When it is true, getContext
            // builds the wrapper even if the fragment has no host context.
            this.componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Runs the generated member injection only once.
    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            NavigationFragmentInjector injector = (NavigationFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                    .generatedComponent();
            injector.injectFragment((NavigationFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null. While componentContextReady keeps its default
        // of false, this returns null rather than building a wrapper on a null base.
        if (super.getContext() == null && !componentContextReady) {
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
        // Views inflated through this inflater receive a Hilt fragment context wrapper around the
        // inflater's own context.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this)
        );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Rejects a second attach to a different activity: once the wrapper exists, its activity
        // must be the one passed here, or an IllegalStateException is thrown.
        Preconditions.checkState(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        // Because of the injected flag, this call and the one in the Context overload inject only
        // once, whichever runs first.
        injectIfNeeded();
    }
}
