/*
 * Resolves the NavigationFragment from a plain Fragment through NavigationFragmentResolver; a null
 * result throws NullPointerException.
 */
package com.telmerio.vls.app.navigation;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

public final class NavigationFragmentFactory {
    public static NavigationFragment provide(Fragment fragment) {
        return Preconditions.checkNotNullFromProvides(NavigationFragmentResolver.INSTANCE.resolveNavigationFragment(fragment));
    }
}
