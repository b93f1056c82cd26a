package com.telmerio.vls.app.signup.step;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link SignUpDoneFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface SignUpDoneFragmentInjector {
    /**
     * SignUpStepFragment calls this at most once per instance.
     */
    void inject(SignUpDoneFragment signUpDoneFragment);
}
