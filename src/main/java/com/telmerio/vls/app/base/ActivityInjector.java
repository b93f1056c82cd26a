package com.telmerio.vls.app.base;

public interface ActivityInjector {

    /**
     * HiltAppCompatActivity calls this at most once per activity instance.
     */
    void inject(BaseActivity activity);

}
