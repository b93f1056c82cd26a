package com.telmerio.vls.app.account.reset;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Fills the injected fields of a ResetPasswordActivity; HiltResetPasswordActivity calls it once.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface ResetPasswordInjector {
    void inject(ResetPasswordActivity activity);
}
