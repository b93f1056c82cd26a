/*
 * Makes the favorite stations activity inject itself once through the FavoritesStationsInjector
 * entry point of its generated component. The constructor adds a context-available listener, so
 * injection happens during activity creation without any onCreate code in the subclass.
 */
package com.telmerio.vls.app.account.favorite;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.telmerio.vls.app.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of favorite stations screen
 */
public abstract class HiltFavoritesStationsActivity extends BaseActivity {

    private boolean injected4 = false;

    HiltFavoritesStationsActivity() {
        super();
        registerInjectListener();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected4) {
            // Raised before the inject call, so a second trigger does nothing, and neither does a
            // retry after an inject that threw.
            injected4 = true;
            ((FavoritesStationsInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((FavoritesStationsActivity) UnsafeCasts.unsafeCast(this));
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
