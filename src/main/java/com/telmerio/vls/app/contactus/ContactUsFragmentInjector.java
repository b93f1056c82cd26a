package com.telmerio.vls.app.contactus;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link ContactUsFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ContactUsFragmentInjector {
    /**
     * BaseContactFragment calls this at most once per instance.
     */
    void inject(ContactUsFragment contactUsFragment);
}
