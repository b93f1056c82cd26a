package com.telmerio.vls.app.signup.step.password;

import com.telmerio.vls.app.base.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of SignUpPasswordFragment: injects the screen's own fields through SignUpPasswordFragmentInjector on attach.
 */
public abstract class SignUpPasswordBaseFragment extends BaseFragment {

    private boolean injected14 = false;

    SignUpPasswordBaseFragment() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected14) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected14 = true;
            ((SignUpPasswordFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SignUpPasswordFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
