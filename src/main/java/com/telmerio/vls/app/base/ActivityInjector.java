/*
 * Activity-component entry point that HiltAppCompatActivity uses to inject BaseActivity fields.
 */
package com.telmerio.vls.app.base;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityInjector {

    void inject(BaseActivity activity);

}
