package com.telmerio.vls.app.cab;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link CABFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface CABFragmentInjector {
    /**
     * BaseFragment calls this at most once per instance.
     */
    void inject(CABFragment cABFragment);
}
