package com.telmerio.vls.app.account.complete.step.personalIdentifier;

import com.telmerio.vls.app.base.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of PersonalIdentifierStepFragment: injects the screen's own fields through PersonalIdentifierStepFragmentInjector on attach.
 */
public abstract class PersonalIdentifierStepBase extends BaseFragment {

    private boolean injected = false;

    PersonalIdentifierStepBase() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected = true;
            ((PersonalIdentifierStepFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((PersonalIdentifierStepFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
