package com.telmerio.vls.app.cab;

import androidx.lifecycle.LifecycleObserver;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of CABFragment: injects the screen's own fields through CABFragmentInjector on attach.
 */
public abstract class BaseFragment extends com.telmerio.vls.app.base.BaseFragment {

    private boolean injected21 = false;

    BaseFragment() {
        super();
    }

    /** Registers the presenter on this fragment's lifecycle when it observes one. */
    protected void attachView(Object presenter, Object view) {
        if (presenter instanceof LifecycleObserver) {
            getLifecycle().addObserver((LifecycleObserver) presenter);
        }
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected21) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected21 = true;
            ((CABFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((CABFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
