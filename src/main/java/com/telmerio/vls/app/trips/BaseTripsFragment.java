package com.telmerio.vls.app.trips;

import com.telmerio.vls.app.base.PresenterFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of TripsFragment: injects the screen's own fields through TripsFragmentInjector on attach.
 */
public abstract class BaseTripsFragment extends PresenterFragment {

    private boolean injected19 = false;

    BaseTripsFragment() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected19) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected19 = true;
            ((TripsFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((TripsFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
