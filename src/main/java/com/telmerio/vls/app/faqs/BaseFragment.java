package com.telmerio.vls.app.faqs;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of FaqsFragment: injects the screen's own fields through FaqsFragmentInjector on attach.
 */
public abstract class BaseFragment extends com.telmerio.vls.app.base.BaseFragment {

    private boolean injected23 = false;

    BaseFragment() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected23) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected23 = true;
            ((FaqsFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((FaqsFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
