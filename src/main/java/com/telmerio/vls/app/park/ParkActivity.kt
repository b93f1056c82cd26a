/*
 * Hosts the park screen: onCreate sets its layout and makes the toolbar the action bar with the up
 * button shown. handleIntent rebuilds the options menu when the session is not logged in.
 * isBackEnabled reports toolbarBackEnabled, which this class only ever sets to false.
 */
package com.telmerio.vls.app.park

import android.os.Bundle
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.vilnius.R
import kotlinx.android.synthetic.main.activity_park.*

class ParkActivity : BaseActivity() {

    private var toolbarBackEnabled: Boolean = false

    override fun handleIntent(bundle: Bundle?) {
        if (!useCases.stateUseCase.currentState().isLoggedIn()) {
            invalidateOptionsMenu()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_park)

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override val isBackEnabled: Boolean get() = toolbarBackEnabled
}
