package com.telmerio.vls.app.trips;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link TripsFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface TripsFragmentInjector {
    /**
     * BaseTripsFragment calls this at most once per instance.
     */
    void inject(TripsFragment tripsFragment);
}
