package com.telmerio.vls.app.contactus;

import com.telmerio.vls.app.base.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of ContactUsFragment: injects the screen's own fields through ContactUsFragmentInjector on attach.
 */
public abstract class BaseContactFragment extends BaseFragment {

    private boolean injected16 = false;

    BaseContactFragment() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected16) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected16 = true;
            ((ContactUsFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ContactUsFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
