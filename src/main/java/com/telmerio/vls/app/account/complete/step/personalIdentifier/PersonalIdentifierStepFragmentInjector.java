package com.telmerio.vls.app.account.complete.step.personalIdentifier;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link PersonalIdentifierStepFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface PersonalIdentifierStepFragmentInjector {
    /**
     * PersonalIdentifierStepBase calls this at most once per instance.
     */
    void inject(PersonalIdentifierStepFragment personalIdentifierStepFragment);
}
