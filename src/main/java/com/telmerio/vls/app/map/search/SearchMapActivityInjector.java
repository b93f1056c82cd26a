package com.telmerio.vls.app.map.search;

/**
 * Fills the injected fields of a SearchMapActivity; injectIfNeeded calls it at most once per
 * instance.
 */
public interface SearchMapActivityInjector {
    void injectActivity(
            SearchMapActivity activity
    );
}
