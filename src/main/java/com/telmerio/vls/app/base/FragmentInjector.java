package com.telmerio.vls.app.base;

public interface FragmentInjector {

    /**
     * HiltSupportFragment calls this at most once per fragment instance.
     */
    void inject(BaseDialogFragment baseFragment);

}
