package com.telmerio.vls.app.account.complete.step.phonenumber;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link PhoneNumberStepFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface PhoneNumberStepFragmentInjector {
    /**
     * PhoneNumberStepBase calls this at most once per instance.
     */
    void inject(PhoneNumberStepFragment phoneNumberStepFragment);
}
