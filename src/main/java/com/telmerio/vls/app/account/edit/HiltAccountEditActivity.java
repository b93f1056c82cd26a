/*
 * Makes the account edit activity inject itself once through the AccountEditInjector entry point
 * of its generated component. The constructor adds a listener that triggers injection when the
 * activity reports its context available, which happens during creation.
 */
package com.telmerio.vls.app.account.edit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.telmerio.vls.app.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of Account edit screen
 */
public abstract class HiltAccountEditActivity extends BaseActivity {

    private boolean injected3 = false;

    HiltAccountEditActivity() {
        super();
        registerInjectListener();
    }

    @Override
    protected void injectIfNeeded() {
        // The flag is raised before the inject call, so later calls from the listener or elsewhere
        // do nothing. An inject that throws is not retried.
        if (!injected3) {
            injected3 = true;
            ((AccountEditInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((AccountEditActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }
}
