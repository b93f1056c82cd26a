/*
 * Fragment-component entry point that HiltFragment casts its generated component to when injecting
 * a BaseFragment.
 */
package com.telmerio.vls.app.base;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface PreferenceFragmentInjector {

    void inject(BaseFragment baseFragment);

}
