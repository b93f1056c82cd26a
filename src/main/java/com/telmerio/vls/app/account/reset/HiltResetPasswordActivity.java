/*
 * Makes the reset password activity inject itself once through ResetPasswordInjector, which it
 * reaches by casting its generated component. Injection is tied to the context-available callback
 * registered in the constructor, so it runs during activity creation.
 */
package com.telmerio.vls.app.account.reset;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.telmerio.vls.app.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltResetPasswordActivity extends BaseActivity {

    private boolean injected5 = false;

    HiltResetPasswordActivity() {
        super();

        registerInjectListener();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected5) {
            // Setting the flag first turns every later call, from the listener or elsewhere, into
            // a no-op, even if the inject call threw.
            injected5 = true;
            ((ResetPasswordInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ResetPasswordActivity) UnsafeCasts.unsafeCast(this));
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
