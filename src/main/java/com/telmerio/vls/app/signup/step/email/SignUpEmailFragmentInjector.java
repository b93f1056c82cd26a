package com.telmerio.vls.app.signup.step.email;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link SignUpEmailFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface SignUpEmailFragmentInjector {
    /**
     * EmailStepFragment calls this at most once per instance.
     */
    void inject(SignUpEmailFragment signUpEmailFragment);
}
