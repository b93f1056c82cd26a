package com.telmerio.vls.app.reclamation;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of EmailSendFragment: injects the screen's own fields through EmailSendFragmentInjector on attach.
 */
public abstract class BaseFragment extends com.telmerio.vls.app.base.BaseFragment {

    private boolean injected24 = false;

    BaseFragment() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected24) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected24 = true;
            ((EmailSendFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((EmailSendFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
