package com.telmerio.vls.app.base;

public interface PreferenceFragmentInjector {

    /**
     * HiltFragment calls this at most once per fragment instance.
     */
    void inject(BaseFragment baseFragment);

}
