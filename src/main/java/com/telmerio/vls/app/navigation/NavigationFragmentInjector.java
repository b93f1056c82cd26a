package com.telmerio.vls.app.navigation;

/**
 * Fills the injected fields of a NavigationFragment; injectIfNeeded calls it at most once.
 */
public interface NavigationFragmentInjector {
    void injectFragment(
            NavigationFragment fragment
    );
}
