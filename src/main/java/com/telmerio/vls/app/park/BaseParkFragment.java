package com.telmerio.vls.app.park;

import com.telmerio.vls.app.base.PresenterFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of ParkFragment: injects the screen's own fields through ParkFragmentInjector on attach.
 */
public abstract class BaseParkFragment extends PresenterFragment {

    private boolean injected18 = false;

    BaseParkFragment() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected18) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected18 = true;
            ((ParkFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ParkFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
