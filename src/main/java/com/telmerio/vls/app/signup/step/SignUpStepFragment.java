package com.telmerio.vls.app.signup.step;

import com.telmerio.vls.app.base.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of SignUpDoneFragment: injects the screen's own fields through SignUpDoneFragmentInjector on attach.
 */
public abstract class SignUpStepFragment extends BaseFragment {

    private boolean injected12 = false;

    SignUpStepFragment() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected12) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected12 = true;
            ((SignUpDoneFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SignUpDoneFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
