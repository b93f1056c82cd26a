package com.telmerio.vls.app.account.complete.step.phonenumber;

import com.telmerio.vls.app.base.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of PhoneNumberStepFragment: injects the screen's own fields through PhoneNumberStepFragmentInjector on attach.
 */
public abstract class PhoneNumberStepBase extends BaseFragment {

    private boolean injected15 = false;

    PhoneNumberStepBase() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected15) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected15 = true;
            ((PhoneNumberStepFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((PhoneNumberStepFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
