/*
 * Hilt entry point in the fragment component; NavigationFragmentBase.injectIfNeeded calls it to
 * inject the fields of NavigationFragment.
 */
package com.telmerio.vls.app.navigation;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface NavigationFragmentInjector {
    void injectFragment(
            NavigationFragment fragment
    );
}
