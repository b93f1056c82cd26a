package com.telmerio.vls.app.park;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link ParkFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ParkFragmentInjector {
    /**
     * BaseParkFragment calls this at most once per instance.
     */
    void inject(ParkFragment parkFragment);
}
