package com.telmerio.vls.app.signup.step.password;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link SignUpPasswordFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface SignUpPasswordFragmentInjector {
    /**
     * SignUpPasswordBaseFragment calls this at most once per instance.
     */
    void inject(SignUpPasswordFragment signUpPasswordFragment);
}
