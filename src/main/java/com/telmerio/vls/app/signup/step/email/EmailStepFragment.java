package com.telmerio.vls.app.signup.step.email;

import com.telmerio.vls.app.base.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of SignUpEmailFragment: injects the screen's own fields through SignUpEmailFragmentInjector on attach.
 */
public abstract class EmailStepFragment extends BaseFragment {

    private boolean injected13 = false;

    EmailStepFragment() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected13) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected13 = true;
            ((SignUpEmailFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SignUpEmailFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
