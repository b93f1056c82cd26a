package com.telmerio.vls.app.statistics;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link StatisticsFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface StatisticsFragmentInjector {
    /**
     * StatisticsBaseFragment calls this at most once per instance.
     */
    void inject(StatisticsFragment statisticsFragment);
}
