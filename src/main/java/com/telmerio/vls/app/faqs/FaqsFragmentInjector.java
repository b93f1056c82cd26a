package com.telmerio.vls.app.faqs;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Dependency injector of {@link FaqsFragment}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface FaqsFragmentInjector {
    /**
     * BaseFragment calls this at most once per instance.
     */
    void inject(FaqsFragment faqsFragment);
}
