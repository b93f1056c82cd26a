package com.telmerio.vls.app.reclamation;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link EmailSendFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface EmailSendFragmentInjector {
    /**
     * BaseFragment calls this at most once per instance.
     */
    void inject(EmailSendFragment emailSendFragment);
}
