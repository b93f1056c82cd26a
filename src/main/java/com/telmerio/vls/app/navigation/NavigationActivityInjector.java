package com.telmerio.vls.app.navigation;

/**
 * Fills the injected fields of a NavigationActivity; inject calls it at most once per instance.
 */
public interface NavigationActivityInjector {
    void injectActivity(
            NavigationActivity activity
    );
}
